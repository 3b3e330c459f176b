// Stand-in for OneSignal: the init chain does nothing, so no push notifications arrive.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public void init() {
        }
    }
}
