/*
 * Runs on its own thread, started by start(). It fetches the store page with Jsoup, reads the
 * listed version, compares it number by number with the installed versionName, and posts to the
 * handler only when the store's version is higher. The posted code builds and shows an AlertDialog
 * on the activity, so the handler must belong to the main thread. Network, parsing and lookup
 * errors all end in the catch, which only logs them.
 */
package com.daldatix.livestockmarket.version;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import org.jsoup.Jsoup;

/**
 * Checks in the background whether the store page lists a newer version than the installed one,
 * and if so posts on the handler a dialog that opens the store page. Any failure shows nothing.
 */
public class UpdateRunnable implements Runnable {
    Activity activity;
    Handler handler;

    public UpdateRunnable(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Each call starts a new thread, so two calls check twice and can post two dialogs.
     */
    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            final String packageName = activity.getPackageName();
            // The store page states the version as the text of its itemprop="softwareVersion" element.
            String storeVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName).get()
                    .select("[itemprop=softwareVersion]").first().text().trim();
            String installedVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // Both strings are split on literal dots, e.g. "2.3.1" gives ["2","3","1"].
            if (!isNewer(storeVersion.split("\\."), installedVersion.split("\\."))) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The post may run long after the check, when the activity is already closing;
                    // no dialog is shown then.
                    if (activity.isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(activity)
                            .setTitle("Update available")
                            .setMessage("A new version of this app is available.")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The market: scheme opens the store app. If no app handles
                                    // it, the same page is opened as an https address.
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + packageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                    }
                                }
                            })
                            .setNegativeButton("Later", null)
                            .show();
                }
            });
        } catch (Exception e) {
            // Logged at info level only; the user never sees a failure.
            Log.i("UpdateRunnable", e.toString());
        }
    }

    /**
     * Compares dotted numbers part by part, a missing part counting as 0: "1.10" is newer than
     * "1.9". A part that is not a number throws, so nothing is shown.
     */
    private static boolean isNewer(String[] store, String[] installed) {
        // Store "2.0" against installed "1.9.5": at i=0, 2 beats 1, so the result is true. "1.2"
        // against "1.2.0": 1=1, 2=2, then 0=0, so the result is false.
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            int storePart = i < store.length ? Integer.parseInt(store[i]) : 0;
            int installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            if (storePart != installedPart) {
                return storePart > installedPart;
            }
        }
        // Equal versions, including ones that differ only by trailing zeros, do not count as
        // newer.
        return false;
    }
}
