// Stand-in for the Crashlytics kit: crash reporting is not served here; this does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
