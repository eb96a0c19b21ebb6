/*
 * Wraps an AlertDialog: each call to show builds and displays a new dialog with the caller's
 * message and positive label. Only the positive button calls back, through DialogeClick.onpressOK.
 * Cancel has no listener, so it just closes the dialog.
 */
package com.landavo.securityapp.applock.applock;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with an OK button (named by the caller) and Cancel; OK calls onpressOK.
 */
public class DefaultAppDialoge {
    private final Activity activity;
    private final String message;
    private final String okText;
    private final DialogeClick dialogeClick;

    public DefaultAppDialoge(Activity activity, String message, String okText, DialogeClick dialogeClick) {
        this.activity = activity;
        this.message = message;
        this.okText = okText;
        this.dialogeClick = dialogeClick;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okText, (dialog, which) -> dialogeClick.onpressOK())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface DialogeClick {
        void onpressOK();
    }
}
