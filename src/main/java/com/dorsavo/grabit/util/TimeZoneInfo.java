/*
 * Returns the default time zone's long display name in the default locale.
 */
package com.dorsavo.grabit.util;

import java.util.Calendar;

public class TimeZoneInfo {
    public static String getTimeZoneName() {
        return Calendar.getInstance().getTimeZone().getDisplayName();
    }
}
