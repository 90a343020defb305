/*
 * Builds and shows AlertDialogs themed with AlertDialogStyle from an optional title, message,
 * buttons and custom view. Both methods wrap building and showing in a try and only print any
 * exception. A dialog that cannot be shown therefore fails silently, and callers never get a
 * handle to it.
 */
package com.dorsavo.grabit.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.dorsavo.grabit.R;

public class DialogHelper {
    public static void showDialog(Context context,
                                  String title,
                                  String message,
                                  String positiveString,
                                  String negativeString,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener,
                                  boolean isCancelable) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            if (title != null)
                builder.setTitle(title);
            if (message != null)
                builder.setMessage(message);
            // A button is added only when its listener is non-null; a label without a listener is
            // ignored.
            if (positiveListener != null)
                builder.setPositiveButton(positiveString, positiveListener);
            if (negativeListener != null)
                builder.setNegativeButton(negativeString, negativeListener);
            // When this is false, the back key and taps outside do not close the dialog, so the
            // buttons are the only way out.
            builder.setCancelable(isCancelable);

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showDialog, plus an optional custom view set before the title and message, and an
     * optional fixed height.
     */
    public static void showDialogWithView(Context context,
                                          String title,
                                          String message,
                                          String positiveString,
                                          String negativeString,
                                          DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener,
                                          boolean cancelable,
                                          View view,
                                          boolean fixedHeight) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            if (view != null)
                builder.setView(view);
            if (title != null)
                builder.setTitle(title);
            if (message != null)
                builder.setMessage(message);
            if (positiveListener != null)
                builder.setPositiveButton(positiveString, positiveListener);
            if (negativeListener != null)
                builder.setNegativeButton(negativeString, negativeListener);
            builder.setCancelable(cancelable);

            AlertDialog dialog = builder.create();
            dialog.show();

            // The layout is set after show(). For example, a screen 2000 px tall gives a
            // full-width dialog 800 px high.
            if (fixedHeight) {
                // dialog takes 40% of the screen height
                double height = ScreenUtils.getScreenHeight(context) * 0.4;
                // A failure here is printed, and the dialog stays shown at its default size.
                try {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
