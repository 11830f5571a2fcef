/*
 * Two static helpers: logger writes a debug-level log line under the given tag, and showToast
 * shows a short toast on the given context.
 */
package com.daldatix.livestockmarket.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class AppUtil {

    public static void logger(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
