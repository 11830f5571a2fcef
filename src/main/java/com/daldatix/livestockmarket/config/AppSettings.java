/*
 * Each static method builds a new SessionManager on the given context and returns one stored
 * address, so callers need only a Context and no instance. No value is kept in this class: every
 * call goes through a fresh SessionManager. None of the methods checks the value it returns.
 */
package com.daldatix.livestockmarket.config;

import android.content.Context;

/**
 * Hands out the service addresses SplashScreen stored in SessionManager, each under the key of the
 * same name. A value the splash did not store reads as SessionManager's default.
 */
public class AppSettings {

    public static String AppOne(Context context) {
        // All eight methods follow this form, one SessionManager getter each, with the getter's
        // name matching the method.
        return new SessionManager(context).getAppOne();
    }

    public static String Graph_URL(Context context) {
        return new SessionManager(context).getGraphUrl();
    }

    public static String GOOGLE_INDICES(Context context) {
        return new SessionManager(context).getGoogleIndices();
    }

    public static String GOOGLE_Main_Activity(Context context) {
        return new SessionManager(context).getGoogleMainActivity();
    }

    public static String Market_News(Context context) {
        return new SessionManager(context).getMarketNews();
    }

    public static String News_Activity(Context context) {
        return new SessionManager(context).getNewsActivity();
    }

    public static String Search(Context context) {
        return new SessionManager(context).getSearch();
    }

    public static String WORST_DATA(Context context) {
        return new SessionManager(context).getWorstData();
    }
}
