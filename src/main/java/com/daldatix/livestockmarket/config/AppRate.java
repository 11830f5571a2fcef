/*
 * Counts app launches in the rateus preferences and, once both the launch and day thresholds are
 * met, shows a rate dialog built from the dialog_alert layout. Its buttons either just dismiss,
 * stop future prompts, or open the store listing and stop future prompts. RateUs uses the same
 * preference file and keys, so calling both shares one launch count and one stop flag.
 */
package com.daldatix.livestockmarket.config;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.daldatix.livestockmarket.R;

public class AppRate {

    /**
     * Both limits must be met: at least 5 launches and at least 2 days since the first launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time is stamped
        // now.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // 2 days is 172,800,000 ms, which fits in an int. Example: the fifth launch three days
            // after the first shows the dialog; a fifth launch on day one does not, and each later
            // launch checks again.
            if (System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
                showRateDialog(mContext, editor);
            }
        }

        // The counter is committed whether or not the dialog opened; the dialog holds this same
        // editor and commits again when a button sets the stop flag.
        editor.commit();
    }

    public static void showRateDialog(Context mContext, final SharedPreferences.Editor editor) {

        final Context context = mContext;
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.setContentView(R.layout.dialog_alert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissing leaves the stop flag unset, so the prompt returns on the next launch that
        // meets the thresholds.
        View cancel = dialog.findViewById(R.id.cancel_action);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        View never = dialog.findViewById(R.id.never_ask_action);
        never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        View later = dialog.findViewById(R.id.proceed_action);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no app handles the market: scheme, the same listing opens through the
                    // https store address.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
