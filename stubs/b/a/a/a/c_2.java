// Stand-in for the Fabric kit loader (Fabric.with): crash reporting and analytics are not served
// here, so starting the kits does nothing.
package b.a.a.a;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static void a(Context context, Object... kits) {
    }
}
