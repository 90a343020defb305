/*
 * Sends analytics events to Crashlytics Answers, one static method per user action or media
 * outcome. Each method builds a fresh event and stamps it with the same three attributes: the
 * device country from the default Locale, a fixed build string, and the time zone name from
 * TimeZoneInfo. It then adds any details the caller passed and hands the event to the shared
 * Answers instance. No state is kept between calls, so the methods can be called in any order and
 * from any caller. Every method catches any exception and only prints its stack trace, so a
 * logging failure never reaches the caller.
 */
package com.dorsavo.grabit.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.dorsavo.grabit.util.TimeZoneInfo;

import java.util.Locale;

public class AnswersLogger {
    /**
     * Uses Answers' built-in ShareEvent and sends it through logShare instead of logCustom, so the
     * method and content name fields are filled as well as the custom attributes. logShareMedia,
     * by contrast, records a custom event.
     */
    public static void logShareApp() {
        try {
            ShareEvent shareEvent = new ShareEvent();
            
            // putMethod and putContentName return the event itself, which is what lets the custom
            // attributes be chained onto the same expression.
            shareEvent.putMethod("Share App")
                    .putContentName("Insta Sharing")
                    .putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logShare(shareEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers groups custom events by the name passed to the CustomEvent constructor, so renaming
     * this string starts a new, separate count instead of continuing the old one.
     */
    public static void logDelete() {
        try {
            CustomEvent deleteEvent = new CustomEvent("Delete");
            
            deleteEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(deleteEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the three common attributes, so the event name is all that sets it apart from
     * the cold-start events.
     */
    public static void logNewUser() {
        try {
            CustomEvent newUserEvent = new CustomEvent("New User");
            
            newUserEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(newUserEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of logNewColdStart with the same attributes. The caller must decide which of the
     * two applies, because nothing here checks whether the user is new.
     */
    public static void logOldColdStart() {
        try {
            CustomEvent existingUserEvent = new CustomEvent("Old Cold Start");
            
            existingUserEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(existingUserEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as logOldColdStart; only the event name differs.
     */
    public static void logNewColdStart() {
        try {
            CustomEvent newColdStartEvent = new CustomEvent("New Cold Start");
            
            newColdStartEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            // Submission is the last step inside the try, so an exception while building the
            // attributes means the event is never sent.
            Answers.getInstance().logCustom(newColdStartEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the built-in RatingEvent sent through logRating. Only a content name is set and no
     * score is attached, so it records that a rating happened, not its value.
     */
    public static void logRating() {
        try {
            RatingEvent ratingEvent = new RatingEvent();
            
            ratingEvent.putContentName("Rating")
                    .putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logRating(ratingEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain counter event with no details about the downloaded media; the richer media outcomes
     * are logged by the methods further down.
     */
    public static void logDownload() {
        try {
            CustomEvent downloadEvent = new CustomEvent("Download");

            downloadEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(downloadEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom event named "RePost" with only the common attributes.
     */
    public static void logRePost() {
        try {
            CustomEvent downloadEvent = new CustomEvent("RePost");

            downloadEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(downloadEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recorded as a CustomEvent, so it is counted apart from the ShareEvent sent by logShareApp.
     */
    public static void logShareMedia() {
        try {
            CustomEvent shareEvent = new CustomEvent("Share Media");
            
            shareEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(shareEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logFolder() {
        try {
            CustomEvent folderEvent = new CustomEvent("Folder");
            
            folderEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(folderEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arguments are attached as string attributes, shortCode under "from" and type under
     * "which". For example, logCopy("abc", "caption") yields from=abc and which=caption next to
     * the common three.
     */
    public static void logCopy(String shortCode, String type) {
        try {
            CustomEvent copyCodeEvent = new CustomEvent("Copy");
            
            copyCodeEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("from", shortCode)
                    .putCustomAttribute("which", type);
            Answers.getInstance().logCustom(copyCodeEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logLaunchInstagram() {
        try {
            CustomEvent launchInstagram = new CustomEvent("Launch Instagram");
            
            launchInstagram.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(launchInstagram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logPlayVideo() {
        try {
            CustomEvent playVideo = new CustomEvent("Play Video");
            
            playVideo.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(playVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a failed media fetch with the page url, the short code, the error message and
     * whether the fetch ran from a service.
     */
    public static void logFetchError(boolean isFromService, String url, String shortCode, String message) {
        try {
            CustomEvent report = new CustomEvent("Error Fetching Media");
            
            report.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("shortCode", "" + shortCode)
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("url", url)
                    .putCustomAttribute("shortCode", shortCode)
                    .putCustomAttribute("message", message)
                    .putCustomAttribute("isFromService", "" + isFromService);
            Answers.getInstance().logCustom(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logClearHistory() {
        try {
            CustomEvent clearHistoryEvent = new CustomEvent("Clear History");
            
            clearHistoryEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(clearHistoryEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logFeedback() {
        try {
            CustomEvent feedbackEvent = new CustomEvent("Feedback");
            
            feedbackEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(feedbackEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes, apart from logRating, which records the
     * rating itself.
     */
    public static void logAskForRating() {
        try {
            CustomEvent feedbackEvent = new CustomEvent("Ask For Rating");
            
            feedbackEvent.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(feedbackEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logCaptionInfoDialog() {
        try {
            CustomEvent event = new CustomEvent("Display Caption Info Dialog");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter event with only the common attributes.
     */
    public static void logWhatsNew() {
        try {
            CustomEvent event = new CustomEvent("Display Whats New");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own event name, distinct from logWhatsNew, so Answers counts the two apart.
     */
    public static void logWhatsNewV21() {
        try {
            CustomEvent event = new CustomEvent("Display Whats New v21");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same url, shortCode and isFromService attributes as logSingleMediaFetched and
     * logIgtvMedia. Only the event name tells multi-item posts apart.
     */
    public static void logMultiMediaDownloaded(boolean isFromService, String url, String shortCode) {
        try {
            CustomEvent event = new CustomEvent("Multi Media Downloaded");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("url", url)
                    .putCustomAttribute("shortCode", shortCode)
                    .putCustomAttribute("isFromService", "" + isFromService);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same attributes as logMultiMediaDownloaded, under a different event name.
     */
    public static void logSingleMediaFetched(boolean isFromService, String url, String shortCode) {
        try {
            CustomEvent event = new CustomEvent("Single Media Fetched");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("url", url)
                    .putCustomAttribute("shortCode", shortCode)
                    .putCustomAttribute("isFromService", "" + isFromService);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no short code, so only the url and isFromService are attached.
     */
    public static void logUnsupportedMedia(boolean isFromService, String url) {
        try {
            CustomEvent event = new CustomEvent("UnSupported Media Fetched");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("url", url)
                    .putCustomAttribute("isFromService", "" + isFromService);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches only the short code; there is no url or isFromService flag.
     */
    public static void logAutoDownloaded(String shortCode) {
        try {
            CustomEvent event = new CustomEvent("Auto Downloaded");
            
            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("shortCode", shortCode);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isVideo is converted to "true" or "false" text in the same way as isFromService elsewhere.
     */
    public static void logDownloadError(String shortCode, boolean isVideo) {
        try {
            CustomEvent event = new CustomEvent("Download Error");

            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("shortCode", shortCode)
                    .putCustomAttribute("isVideo", "" + isVideo);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The concatenation with an empty string means a null reason is sent as the text "null" rather
     * than passed as null.
     */
    public static void logDownloadErrorReason(String reason) {
        try {
            CustomEvent event = new CustomEvent("Download Error Reason");

            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("reason", "" + reason);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same attribute set as logSingleMediaFetched, under its own event name.
     */
    public static void logIgtvMedia(boolean isFromService, String url, String shortCode) {
        try {
            CustomEvent event = new CustomEvent("IGTV Media");

            event.putCustomAttribute("country", Locale.getDefault().getCountry())
                    .putCustomAttribute("build", "25")
                    .putCustomAttribute("timeZone", TimeZoneInfo.getTimeZoneName())
                    .putCustomAttribute("url", url)
                    .putCustomAttribute("shortCode", shortCode)
                    .putCustomAttribute("isFromService", "" + isFromService);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
