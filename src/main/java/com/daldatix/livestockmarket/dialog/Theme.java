/*
 * Constructing a Theme shows its dialog straight away. The constructor inflates theme_dialog,
 * gives each of the five choice views a click listener, then calls show. choiceIds and themes are
 * matched by index, so tapping theme_third saves "third" and dismisses the dialog. Closing the
 * dialog any other way saves nothing.
 */
package com.daldatix.livestockmarket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.config.SessionManager;

/**
 * Shows the theme choices at once and stores the picked one with SessionManager.setTheme. The
 * screens read it when they open; "fifth" is the default colours.
 */
public class Theme {
    private final int[] choiceIds = {R.id.theme_first, R.id.theme_second, R.id.theme_third, R.id.theme_fourth, R.id.theme_fifth};
    private final String[] themes = {"first", "second", "third", "fourth", "fifth"};

    public Theme(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.theme_dialog);
        final SessionManager sessionManager = new SessionManager(activity);
        for (int i = 0; i < choiceIds.length; i++) {
            // Copied into a final local so that each listener keeps its own name; the changing
            // loop index could not be captured.
            final String theme = themes[i];
            dialog.findViewById(choiceIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionManager.setTheme(theme);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
