/*
 * Answers whether the device currently has a usable network connection. One eagerly built instance
 * is shared by all callers. getInstance stores the application context in a static field that
 * isOnline reads, so getInstance must run before isOnline.
 */
package com.daldatix.livestockmarket.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
    static Context appContext;
    boolean online = false;
    private static Util instance = new Util();
    ConnectivityManager connectivityManager;

    public static Util getInstance(Context context) {
        appContext = context.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // All three checks must pass; a null NetworkInfo, meaning no active network, gives
            // false.
            online = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
            return online;
        } catch (Exception e) {
            // Any exception, including a null context, is only printed, and the method returns the
            // last stored result, which starts as false.
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
        }
        return online;
    }
}
