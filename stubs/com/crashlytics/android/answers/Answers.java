// Stand-in for the Answers analytics kit: analytics is not served here; logging an event does
// nothing.
package com.crashlytics.android.answers;

public class Answers {
    private static Answers instance;

    public Answers() {
        instance = this;
    }

    /** The last Answers created (as handed to the kit loader), or a new one if none was. */
    public static synchronized Answers getInstance() {
        if (instance == null) instance = new Answers();
        return instance;
    }

    public void logCustom(CustomEvent event) {
    }

    public void logShare(ShareEvent event) {
    }

    public void logRating(RatingEvent event) {
    }
}
