package com.dorsavo.grabit.util;

public class InstagramUrls {
    public static boolean isInstagramUrl(String url) {
        return !url.isEmpty() &&
                (url.startsWith("https://www.instagram.com/") || url.startsWith("http://www.instagram.com/") || url.startsWith("www.instagram.com/"));
    }

    public static boolean isInstagramTvUrl(String url) {
        return url.startsWith("https://www.instagram.com/tv") || url.startsWith("http://www.instagram.com/tv") || url.startsWith("www.instagram.com/tv");
    }

    /**
     * Prefix match only: any path beginning with "p" after the host counts.
     */
    public static boolean isInstagramPostUrl(String url) {
        return url.startsWith("https://www.instagram.com/p") || url.startsWith("http://www.instagram.com/p") || url.startsWith("www.instagram.com/p");
    }
}
