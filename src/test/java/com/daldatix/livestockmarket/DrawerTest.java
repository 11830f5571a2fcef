/*
 * Exercises the drawer items that leave the app or restyle it. Most tests tap an item on a freshly
 * started home screen and inspect the intent it started. chosen unwraps a chooser after checking
 * its title, and store builds the market link that the rate and remove-ads dialogs are expected to
 * open. The theme tests pick a theme with pickTheme, then open the news screens and read the
 * toolbar, tab bar and status bar colours.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.daldatix.livestockmarket.config.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share, rate, feedback, theme and remove-ads items of the home screen's drawer. */
public class DrawerTest extends AppTest {

    /** The intent a chooser the activity started offers, after checking the chooser's title. */
    private static Intent chosen(Activity from, String title) {
        // getNextStartedActivity takes the intent off Robolectric's record, so each started intent
        // can be read only once.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The wrapped intent is the one the chooser hands to the app the user picks.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String store(String pkg) {
        // The market scheme opens the store app on that package's page.
        return "market://details?id=" + pkg;
    }

    @Test
    public void shareOffersTheAppsStoreLink() {
        Activity home = startApp();
        drawer(home, R.id.nav_share);

        Intent send = chosen(home, "Share via");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the ending is checked, so the text before the link is free to change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " https://play.google.com/store/apps/details?id=" + context().getPackageName()));
    }

    @Test
    public void rateLikeItOpensTheStorePage() {
        Activity home = startApp();
        drawer(home, R.id.nav_rate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enjoying Australian Live Stock Market ?", shadowOf(dialog).getTitle().toString());

        // The neutral button is the one that leads to the store page.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(store(context().getPackageName()), store.getDataString());
    }

    @Test
    public void rateHateItOpensAFeedbackMail() {
        Activity home = startApp();
        drawer(home, R.id.nav_rate);
        // The positive button leads to a feedback mail, with a toast shown first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Kindly share your Feedback to improve us.", ShadowToast.getTextOfLatestToast());
        Intent mail = chosen(home, "Choose an Email client :");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Here the address sits in the mailto URI itself, while nav_send leaves the URI as a bare
        // mailto: and puts the address in EXTRA_EMAIL.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Australian Live Stock Market Feedback/Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sendFeedbackComposesAMailToTheFeedbackAddress() {
        Activity home = startApp();
        drawer(home, R.id.nav_send);

        Intent mail = chosen(home, "Send mail");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Australian Stock Market ASX Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static int background(Activity activity, int id) {
        // Throws ClassCastException if the background is not a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static void pickTheme(Activity home, int choice) {
        drawer(home, R.id.changeTheme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // idle lets the choice apply and the dialog close before the check.
        dialog.findViewById(choice).performClick();
        idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aChosenThemeColoursTheNewsScreens() {
        Activity home = startApp();
        pickTheme(home, R.id.theme_second);
        // SessionManager stores the choice under the theme's name.
        assertEquals("second", new SessionManager(context()).getTheme());

        int colour = context().getResources().getColor(R.color.second1);
        drawer(home, R.id.nav_market_news);
        Activity marketNews = next(home);
        assertEquals(colour, background(marketNews, R.id.toolbar));
        assertEquals(colour, marketNews.getWindow().getStatusBarColor());

        drawer(home, R.id.nav_google_news);
        Activity googleNews = next(home);
        assertEquals(colour, background(googleNews, R.id.toolbar));
        // The news screen that has tabs also colours its tab bar.
        assertEquals(colour, background(googleNews, R.id.tab_layout));
        assertEquals(colour, googleNews.getWindow().getStatusBarColor());
    }

    @Test
    public void theDefaultThemeGivesTheDefaultColoursBack() {
        Activity home = startApp();
        drawer(home, R.id.nav_market_news);
        // Read before any theme is picked, as the colour the default theme must restore.
        int toolbar = background(next(home), R.id.toolbar);
        pickTheme(home, R.id.theme_first);
        // theme_first is picked before theme_fifth, so the final check comes after a change of
        // theme and not on an untouched start.
        pickTheme(home, R.id.theme_fifth);

        drawer(home, R.id.nav_market_news);
        Activity marketNews = next(home);
        assertEquals(toolbar, background(marketNews, R.id.toolbar));
        // The status bar returns to colorPrimaryDark.
        assertEquals(context().getResources().getColor(R.color.colorPrimaryDark), marketNews.getWindow().getStatusBarColor());
    }

    @Test
    public void removeAdsOffersThePROAppsStorePage() {
        Activity home = startApp();
        drawer(home, R.id.nav_remove_ads);
        // This dialog is an androidx AlertDialog, not the platform one that ShadowAlertDialog
        // returns, so it is fetched as the latest Dialog and cast.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // The title and message are read from the texts in the window.
        assertTrue(texts(window).containsAll(java.util.Arrays.asList("ASX Stock Market", "Download  PRO version to Removes Ads")));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store page of another package, not the app's own.
        assertEquals(store("com.example.stockmarketpro"), store.getDataString());
    }
}
