// Stand-in for an Answers share event: analytics is not served here; the event records nothing.
package com.crashlytics.android.answers;

public class ShareEvent {
    public ShareEvent putMethod(String method) {
        return this;
    }

    public ShareEvent putContentName(String contentName) {
        return this;
    }

    public ShareEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
