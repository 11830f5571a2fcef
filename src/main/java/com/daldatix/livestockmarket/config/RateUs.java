/*
 * Launch-counting rate prompt like AppRate, but with a dialog built in code: a message and three
 * buttons to rate, postpone or stop. app_launched fills the static package name and title that
 * showRateDialog reads, so it must run before any direct call to showRateDialog. It shares the
 * rateus preference file and keys with AppRate.
 */
package com.daldatix.livestockmarket.config;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatix.livestockmarket.R;

public class RateUs {

    /**
     * With 0 days the time check passes at once, so only the launch count gates the prompt.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;
    private static final int LAUNCHES_UNTIL_PROMPT = 2;

    /**
     * Set by app_launched; null until then.
     */
    private static String PACKAGE_NAME;

    private static String TITLE;

    public static void app_launched(Context mContext) {
        PACKAGE_NAME = mContext.getPackageName();
        TITLE = mContext.getResources().getString(R.string.app_name);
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
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The product is 0 ms, so the dialog opens from the second launch on, each time, since
            // the count only grows until the stop flag is set.
            if (System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 0 * 0 * 0 * 0) {
                showRateDialog(mContext, editor);
            }
        }

        // "Rate this app" and "Stop this" set dontshowagain. "Remind me later" leaves the prompt on
        // for every later launch.
        editor.commit();
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {

        // Uses the default dialog theme with TITLE as its title; the content is a vertical
        // LinearLayout holding the message and then the buttons in the order added.
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(TITLE);
        // The window background comes from the dialog_box drawable, and centre gravity places the
        // dialog mid-screen.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("we are so happy to hear that you love using this app!!Will you please rate us?");
        // Width 240 is in pixels and text size 22 in scaled pixels, the units these two setters
        // take.
        tv.setWidth(240);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(22);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText("Rate this app");
        b1.setBackgroundColor(Color.parseColor("#FE8081"));
        b1.setTextColor(Color.parseColor("#ffffff"));
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Falls back to the https store address when no app handles the market:
                    // scheme; either way the stop flag is then set.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
                }
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setBackgroundColor(Color.parseColor("#3E90DC"));
        b2.setTextColor(Color.parseColor("#ffffff"));
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText("Stop this");
        b3.setBackgroundColor(Color.parseColor("#DE429D"));
        b3.setTextColor(Color.parseColor("#ffffff"));
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops future prompts without opening the store; with a null editor it only
                // dismisses.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}
