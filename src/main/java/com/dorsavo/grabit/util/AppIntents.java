/*
 * Static helpers that start other apps through intents, build the caption text for a repost, and
 * run UI work after a delay on a Handler. The feedback, invite, rating and Instagram actions each
 * build one implicit intent and start it. Repost captions join string resources with the media
 * owner and a title passed through unescapeUnicode. Most launch methods catch the start failure
 * and only print it, so callers get no result back.
 */
package com.dorsavo.grabit.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.pojo.GrabItMedia;

public class AppIntents {
    public static String getLastWordInInstaUrl(String instaUrl) {
        if (instaUrl.lastIndexOf("/") > -1)
            instaUrl = instaUrl.substring(0, instaUrl.lastIndexOf("/"));

        int index = instaUrl.lastIndexOf("/");
        if (index > -1)
            return instaUrl.substring(index + 1, instaUrl.length());
        else
            return null;
    }

    public static void openInstagram(Context context) {
        try {
            // This is non-null only when Instagram is installed; otherwise the Play Store details
            // page for it is opened.
            Intent t = context.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            if (t != null) {
                // NEW_TASK lets this start from a non-Activity context such as a service or the
                // application.
                t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(t);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.instagram.android"));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void sendFeedbackEmail(final Context context, String feedbackEmail, String message) {
        // The recipient comes from the feedback_email resource, and the feedbackEmail argument
        // becomes the subject. Subject and body are URI-encoded so that spaces and ampersands stay
        // intact inside the mailto URI.
        String mailto = "mailto:" + context.getString(R.string.feedback_email) + "?&subject=" + Uri.encode(feedbackEmail) + "&body=" + Uri.encode(message);
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse(mailto));

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.feedback)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.insta_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareInvite(Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.invite_subject));
        i.putExtra(Intent.EXTRA_TEXT, InviteMessage.getText(context));
        // There is no catch here, so a failure to start the chooser reaches the caller.
        context.startActivity(Intent.createChooser(i, "With Love"));
    }

    public static String unescapeUnicode(String src) {
        if (src == null || src.isEmpty())
            return null;

        StringBuffer tmp = new StringBuffer(src.length());

        int len = src.length();
        char ch;
        int i = 0;
        while (i < len) {
            ch = src.charAt(i++);
            // A backslash that ends the text stays as it is.
            if (ch == '\\' && i < len) {
                ch = src.charAt(i++);
                // A backslash and "u" without four hex digits after them give a plain "u".
                if (ch == 'u' && i + 4 <= len && src.substring(i, i + 4).matches("\\p{XDigit}{4}")) {
                    int cp = 0;

                    for (int j = 0; j < 4; j++) {
                        ch = src.charAt(i++);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9': {
                                cp = (cp << 4) + ch - '0';
                                break;
                            }
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f': {
                                cp = (cp << 4) + 10 + ch - 'a';
                                break;
                            }
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F': {
                                cp = (cp << 4) + 10 + ch - 'A';
                                break;
                            }
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    tmp.append((char) cp);
                } else {
                    if (ch == 't')
                        ch = '\t';
                    else if (ch == 'r')
                        ch = '\r';
                    else if (ch == 'n')
                        ch = '\n';
                    else if (ch == 'f')
                        ch = '\f';
                    tmp.append(ch);
                }
            } else
                tmp.append(ch);
        }
        return tmp.toString();
    }

    public static String buildRepostCaption(Context context, GrabItMedia mediaContent) {
        // The author is empty when there is no owner, so the format gets "" rather than "@null".
        String author = mediaContent.getOwner() != null ? "@" + mediaContent.getOwner().getUserName() : "";
        String intro = String.format(context.getString(R.string.first_place_repost_grabit_promo), author);
        String outro = context.getString(R.string.last_place_repost_grabit_promo);
        String unescapedTitle = unescapeUnicode(mediaContent.getTitle());

        // With owner user name "abc" and a null title, the result is the intro containing "@abc",
        // then "\n..\n", then the outro. A title adds itself plus another "\n..\n" between them.
        return intro + "\n..\n" +
                (unescapedTitle != null ? unescapedTitle + "\n..\n" : "") + outro;
    }

    public static void rateApp(Context context) {
        if (context == null)
            return;

        try {
            // Any exception, including having no store app, is printed and ignored.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runDelayed(Runnable task, long millisecond) {
        // Handler() binds to the calling thread's Looper, so the calling thread must have one
        // (usually the main thread), and the task runs on it after the delay.
        new Handler().postDelayed(task, millisecond);
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastDelayed(Context context, String message, long millisecond) {
        // The lambda holds the context until the delay ends, and the toast then shows with
        // LENGTH_LONG.
        runDelayed(() -> showToast(context, message), millisecond);
    }
}
