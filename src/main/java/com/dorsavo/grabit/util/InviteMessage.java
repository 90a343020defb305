/*
 * Builds ACTION_SEND intents for a saved file and starts them. shareMedia wraps one in a chooser
 * with the caption as text. repostMedia targets the Instagram package directly and falls back to
 * AppIntents.openInstagram when no activity handles it. getText only reads the invite string
 * resource.
 */
package com.dorsavo.grabit.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorsavo.grabit.R;

import java.io.File;

/**
 * Texts and intents that send the app or a saved media file to other apps.
 */
public class InviteMessage {

    public static String getText(Context context) {
        return context.getString(R.string.invite_text);
    }

    /**
     * Offers the saved file with its caption to any app that takes it.
     */
    public static void shareMedia(Context context, String path, String caption, boolean isVideo) {
        Intent intent = mediaIntent(path, isVideo);
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Hands the saved file to Instagram; the caption is already on the clipboard. Without
     * Instagram its store page opens instead.
     */
    public static void repostMedia(Context context, String path, boolean isVideo, String userName) {
        Intent intent = mediaIntent(path, isVideo);
        // Restricting the package makes startActivity throw ActivityNotFoundException when that
        // app is absent, and the catch turns that into the fallback.
        intent.setPackage("com.instagram.android");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppIntents.openInstagram(context);
        }
    }

    /**
     * Shared by both senders: the MIME type is a wildcard chosen only by isVideo, and the stream
     * is a file Uri built from path.
     */
    private static Intent mediaIntent(String path, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }
}
