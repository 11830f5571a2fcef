/*
 * Shows a two-button feedback dialog and handles its taps. One button opens the app's store
 * listing, and the other shows a toast and opens an email chooser with a prefilled subject. After
 * handling any tap, it forwards the same event to a listener set through setOnClickListener.
 */
package com.daldatix.livestockmarket.config;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.daldatix.livestockmarket.R;

public class Reviews implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public static final String TAG = "AppRater";
    public DialogInterface.OnClickListener clickListener;
    public Context hostActivity;

    public Reviews(Context context) {
        this.hostActivity = context;
    }

    /**
     * Cancelling only closes the dialog; the chained listener is not called.
     */
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // BUTTON_NEUTRAL is labelled "Like it", and BUTTON_POSITIVE is labelled "Hate it".
        switch (i) {
            // Opens the store listing, falling back to the https address when no app handles the
            // market: scheme; each path breaks out so the feedback case is not reached.
            case DialogInterface.BUTTON_NEUTRAL:
                new AlertDialog.Builder(this.hostActivity);
                try {
                    this.hostActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.hostActivity.getPackageName())));
                    break;
                } catch (ActivityNotFoundException e) {
                    this.hostActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.hostActivity.getPackageName())));
                    break;
                }
            // Opens a chooser over email apps for a mailto intent; the dialog itself closes
            // through AlertDialog's own button handling.
            case DialogInterface.BUTTON_POSITIVE:
                Toast.makeText(this.hostActivity, "Kindly share your Feedback to improve us.", Toast.LENGTH_SHORT).show();
                new AlertDialog.Builder(this.hostActivity).setTitle("Feedback");
                Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Australian Live Stock Market Feedback/Suggestion");
                this.hostActivity.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                break;
            // Any other button id only dismisses.
            default:
                dialogInterface.dismiss();
                break;
        }
        // Runs after the case above for every button, so a chained listener sees the tap after the
        // store or email screen was requested.
        if (this.clickListener != null) {
            this.clickListener.onClick(dialogInterface, i);
        }
    }

    /**
     * Returns this so the call can be chained before showDefaultDialog.
     */
    public Reviews setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void showDefaultDialog() {
        new AlertDialog.Builder(this.hostActivity).setTitle("Enjoying Australian Live Stock Market ?").setPositiveButton("Hate it", this).setNeutralButton("Like it", this).setOnCancelListener(this).setCancelable(true).setIcon(R.drawable.logo).create().show();
    }
}
