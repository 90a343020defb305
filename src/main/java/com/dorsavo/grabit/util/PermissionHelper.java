/*
 * Wraps runtime permission checks and requests for storage. The rationale dialog appears only when
 * the system says one is due. Its OK button requests WRITE_EXTERNAL_STORAGE with code 101, so the
 * result arrives in the activity's onRequestPermissionsResult. The settings prompt opens this
 * app's details screen instead. Every cast requires the context to be an Activity, or a
 * ClassCastException is thrown.
 */
package com.dorsavo.grabit.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorsavo.grabit.R;

public class PermissionHelper {
    /**
     * Accepts any permission string, not only storage, and returns PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public static int checkStoragePermission(Context context, String permissionToCheck) {
        return ContextCompat.checkSelfPermission(context, permissionToCheck);
    }

    public static void requestPermission(Context context, String permissionToCheck, int permissionRequestCode) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{permissionToCheck}, permissionRequestCode);
    }

    private static void showStorageRationale(Context context) {
        DialogHelper.showDialog(context,
                null,
                "WE NEED STORAGE PERMISSION to SAVE MEDIA",
                context.getString(R.string.ok),
                context.getString(R.string.cancel),
                (dialog, which) -> onStorageRationaleConfirmed(context, dialog, which),
                (dialog, which) -> onStorageRationaleCancelled(dialog, which),
                false);
    }

    private static void onStorageRationaleConfirmed(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity must match code 101 in its result callback to recognise this request.
        requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
    }

    private static void onStorageRationaleCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static boolean shouldShowStorageRationale(Context context) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestStorageIfNeeded(Context context) {
        // This does nothing when no rationale is due, which includes before the first request and
        // after "don't ask again". In those cases no request is made from here either.
        if (context != null && shouldShowStorageRationale(context))
            showStorageRationale(context);
    }

    public static void showSettingsPrompt(Context context) {
        DialogHelper.showDialog(context,
                null,
                "Please go to setting and allow ACCESS to STORAGE to SAVE MEDIA",
                "SETTINGS",
                context.getString(R.string.cancel),
                (dialog, which) -> onSettingsConfirmed(context, dialog, which),
                (dialog, which) -> onSettingsCancelled(dialog, which), false);
    }

    private static void onSettingsConfirmed(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the Settings screen out of the back stack and
        // recents. NEW_TASK allows starting it from a non-Activity context.
        Intent myAppSettings = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(myAppSettings);
    }

    private static void onSettingsCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
