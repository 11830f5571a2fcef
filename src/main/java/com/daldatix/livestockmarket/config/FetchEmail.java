/*
 * Builds an ACTION_SENDTO intent on "mailto:" that carries recipients, subject and body as extras,
 * and starts it through a chooser titled "Send mail", so only apps that handle mailto: are
 * offered.
 */
package com.daldatix.livestockmarket.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an e-mail composer.
 */
public class FetchEmail {

    /**
     * The recipients go in as a String array, the form EXTRA_EMAIL takes.
     */
    public static void shareToGMail(String[] to, String subject, String body, Activity activity) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(emailIntent, "Send mail"));
    }
}
