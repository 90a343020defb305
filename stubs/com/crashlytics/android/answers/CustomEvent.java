// Stand-in for an Answers custom event: analytics is not served here; the event records nothing.
package com.crashlytics.android.answers;

public class CustomEvent {
    public CustomEvent(String name) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
