/*
 * Posts status-bar notifications that open MediaActivity when tapped, and can play the default
 * notification sound first. A static counter gives each notification a new id, so each post is
 * added to the shade instead of replacing the earlier one.
 */
package com.dorsavo.grabit.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.mvp.media.MediaActivity;

public class NotificationHelper {
    /**
     * Incremented before each notify, so the first id used is 6. It is shared by all calls and
     * resets only when the process restarts.
     */
    private static int notificationId = 5;

    public static void showNotification(Context mContext, String title, String ticker, boolean sticky) {
        showNotificationWithAlert(mContext, title, ticker, sticky, true);
    }

    public static void showNotificationWithAlert(Context mContext, String title, String ticker, boolean sticky, boolean playTone) {
        Intent resultIntent = new Intent(mContext, MediaActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse the same
        // PendingIntent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (playTone)
            playRingtone(mContext);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.notification_running)
                .setContentTitle(title)
                .setContentText(ticker)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(!sticky)
                .setOngoing(sticky);

        Notification notification = mBuilder.build();
        if (sticky)
            notification.priority = Notification.PRIORITY_HIGH;

        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationId++;
        assert mNotifyMgr != null;
        mNotifyMgr.notify(notificationId, notification);
    }

    private static void playRingtone(Context context) {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            // Any failure, such as getRingtone returning null, is printed and ignored, so the
            // notification is still posted.
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
