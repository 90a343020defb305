/*
 * Static helpers for the video player: one formats a duration for display, and one reads a
 * drawable from the current theme.
 */
package com.halilibo.bettervideoplayer.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Util {

    /**
     * Formats a duration as "HH:MM:SS", or "MM:SS" under one hour. The sign comes only from
     * isNegative, so millis is read as a magnitude. For example, 3,725,000 ms gives "01:02:05",
     * and 125,000 ms with isNegative gives "-02:05".
     */
    public static String getDurationString(long millis, boolean isNegative) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // minutes and seconds are totals, not remainders; the format arguments subtract whole
        // hours and whole minutes to get the clock fields.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // Zero hours picks the short form, where the total minutes are already below 60, so only
        // seconds need reducing.
        if (hours > 0)
            return String.format(Locale.getDefault(),
                    "%s%02d:%02d:%02d",
                    isNegative ? "-" : "",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes));
        else
            return String.format(Locale.getDefault(),
                    "%s%02d:%02d",
                    isNegative ? "-" : "",
                    minutes,
                    seconds - TimeUnit.MINUTES.toSeconds(minutes));
    }

    public static Drawable resolveDrawable(Context context, @AttrRes int res) {
        // Passes null as the default, so an attribute that does not resolve gives null.
        return resolveDrawable(context, res, null);
    }

    /**
     * Returns defaultValue when the theme attribute does not resolve to a drawable.
     */
    private static Drawable resolveDrawable(Context context, @AttrRes int themeAttrId, Drawable defaultValue) {
        // One-attribute array, so the value is read back at index 0.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{themeAttrId});
        try {
            Drawable returnDrawable = styledAttributes.getDrawable(0);
            if (returnDrawable == null) return defaultValue;
            return returnDrawable;
        } finally {
            // Recycled in finally, so the TypedArray is released even when getDrawable throws.
            styledAttributes.recycle();
        }
    }
}
