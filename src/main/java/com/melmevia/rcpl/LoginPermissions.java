/*
 * Static pass-throughs to platform calls. Two of them check and request runtime permissions on a
 * Login activity, and one registers a broadcast receiver with flags through a WebViewDocument. The
 * permission calls need API 23 or later, and Login calls them only behind that version check.
 */
package com.melmevia.rcpl;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public final class LoginPermissions {

    public static int checkPermission(Login activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static Intent registerReceiver(WebViewDocument document, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return document.registerReceiver(receiver, filter, flags);
    }

    public static void requestPermissions(Login activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
