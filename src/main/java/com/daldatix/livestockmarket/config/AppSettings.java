package com.daldatix.livestockmarket.config;

import android.content.Context;

/**
 * Hands out the service addresses SplashScreen stored in SessionManager, each under the key of the
 * same name. A value the splash did not store reads as SessionManager's default.
 */
public class AppSettings {

    public static String AppOne(Context context) {
        return new SessionManager(context).getone1();
    }

    public static String Graph_URL(Context context) {
        return new SessionManager(context).getone2();
    }

    public static String GOOGLE_INDICES(Context context) {
        return new SessionManager(context).getone3();
    }

    public static String GOOGLE_Main_Activity(Context context) {
        return new SessionManager(context).getone4();
    }

    public static String Market_News(Context context) {
        return new SessionManager(context).getone5();
    }

    public static String News_Activity(Context context) {
        return new SessionManager(context).getone6();
    }

    public static String Search(Context context) {
        return new SessionManager(context).getone10();
    }

    public static String WORST_DATA(Context context) {
        return new SessionManager(context).getone14();
    }
}
