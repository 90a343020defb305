// Stand-in for an Answers rating event: analytics is not served here; the event records nothing.
package com.crashlytics.android.answers;

public class RatingEvent {
    public RatingEvent putContentName(String contentName) {
        return this;
    }

    public RatingEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
