/*
 * Counts calls in the "portfolioalert" preferences and, from the second call on, shows a dialog
 * whose two buttons both stop further counting and showing. app_launched reads and updates the
 * counter and the first-call time through one editor, decides whether to show the dialog, then
 * commits. showRateDialog keeps that same editor to write the "p_dontshowagain" flag when a button
 * is pressed.
 */
package com.daldatix.livestockmarket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.daldatix.livestockmarket.R;

public class PortfolioDeleteAlert {
    /**
     * Zero days means the time test passes whenever the clock is at or past the first call's time,
     * so only the count decides.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * With 2, the first call only counts and the second call shows the dialog.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 2;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("portfolioalert", Context.MODE_PRIVATE);
        // Once either button has set this flag, calls return before touching the counter.
        if (prefs.getBoolean("p_dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("p_launch_count", 0) + 1;
        editor.putLong("p_launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("p_date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("p_date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The product is computed in int milliseconds, and 24 days is the most that fits
            // within int range.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // Commits after the dialog is shown. The dialog's listeners later reuse this editor to set
        // the flag and commit again.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.setContentView(R.layout.dialog_portfolio);
        } catch (Exception e) {

            e.printStackTrace();
        }
        View cancel_action = dialog.findViewById(R.id.cancel_action);
        cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editor != null) {
                    editor.putBoolean("p_dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        View never_ask_action = dialog.findViewById(R.id.never_ask_action);
        never_ask_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editor != null) {
                    editor.putBoolean("p_dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        // Not cancelable, so the dialog closes only through one of its two buttons, and both of
        // them set the flag.
        dialog.setCancelable(false);
        dialog.show();
    }
}
