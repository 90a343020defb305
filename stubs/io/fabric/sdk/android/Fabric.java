// Stand-in for the Fabric kit loader (Fabric.with): crash reporting and analytics are not served
// here, so starting the kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
