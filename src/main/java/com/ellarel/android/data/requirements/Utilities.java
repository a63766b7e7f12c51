package com.ellarel.android.data.requirements;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

/**
 * Helpers that the screens share: their transitions, the network check and the alert.
 */
public class Utilities {

    public static void startAnimation(Activity activity) {
        // overridePendingTransition applies only to the transition that is about to run, so this
        // must follow startActivity or come early in onCreate; the test reads slide_in_left right
        // after setup.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void finishAnimation(Activity activity) {
        // Call right after finish(): the screen underneath fades in while this one slides out to
        // the right.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * True only when the device has an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which is how the
        // offline test simulates having no connection.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the message at the bottom of the screen until the user taps OK. The title shows only
     * when it is not empty.
     */
    public static void bottomDisplayStaticAlert(Activity activity, String message, String title) {
        // With a null listener, OK only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // show() returns the dialog, and only then is its window moved to the bottom.
        builder.show().getWindow().setGravity(Gravity.BOTTOM);
    }
}
