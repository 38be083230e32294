/*
 * Shows modal alerts with one OK button that report whether a rewarded video worked, then hands
 * control back through a click listener.
 */
package com.cylatra.lib.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class TornadoDlgAlert {

    public static void rewardDialogSuccess(Activity activity, View.OnClickListener listener) {
        show(activity, "Thank you! Your reward is ready.", listener);
    }

    public static void rewardDialogAdFailed(Activity activity, View.OnClickListener listener) {
        show(activity, "The video could not be played, please try again later.", listener);
    }

    /**
     * A message with one button, which closes the dialog and runs the listener
     */
    private static void show(Activity activity, String message, View.OnClickListener listener) {
        // Not cancelable, so back and outside taps do nothing and the listener runs only via OK.
        // The listener receives the OK button as its View.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        listener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
