// Stand-in for the push-notification registration SDK: push is not served here; the builder only
// takes the app's settings and init registers nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {
    }

    /** How a notification is shown while the app is in front. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /**
     * The context is dropped here, while the library's builder keeps it for init.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /** Display type while in front. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayType) {
            return this;
        }

        /** Whether to unsubscribe when notifications are disabled. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /** Init: registers nothing here. */
        public void init() {
        }
    }
}
