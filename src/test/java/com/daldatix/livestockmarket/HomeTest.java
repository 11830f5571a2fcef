/*
 * Drives the home screen through Robolectric. Each test fills WebStandIn with quotes or store
 * answers, launches the app with startApp from AppTest, then acts on views and checks toasts,
 * dialogs, the watchlist table and the intents the screen starts. The helpers build four US index
 * quotes, wait for their rows, read the watchlist keys, move the rating prompt's first-launch time
 * back and wait for the background update check to finish. Tests that call startApp more than once
 * rely on preferences and the database lasting across launches within one test, which is how the
 * first-run showcase and the rating prompt counts are checked.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.activity.Watchlist;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.version.UpdateRunnable;
import com.daldatix.livestockmarket.web.WebStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen MainTabMenu: its toolbar, the US Indices section, back, showcase, rating and update prompts. */
public class HomeTest extends AppTest {

    /** Puts a quote in the stand-in under a name. */
    static void quote(String symbol, String exchange, String name, double price, double previousClose) {
        // Every quote gets a volume of 1000; addInstrument returns the stored instrument, so
        // setting shortName changes the name the rows and toasts show.
        WebStandIn.addInstrument(symbol, exchange, price, previousClose, 1000).shortName = name;
    }

    /**
     * The section lists these in this same order; the previous closes give ^DJI and ^GSPC a fall
     * and ^XMI and ^XAX a rise.
     */
    private static void usIndices() {
        quote("^DJI", "DJI", "Dow Jones Industrial Average", 38589.16, 38647.10);
        quote("^GSPC", "SNP", "S&P 500", 5431.60, 5433.74);
        quote("^XMI", "NYSE", "NYSE ARCA MAJOR MARKET INDEX", 3412.25, 3400.00);
        quote("^XAX", "NYSE", "NYSE AMEX COMPOSITE INDEX", 4890.12, 4880.00);
    }

    /** The rows of the home screen's US Indices section once the quotes are in: the header, then one row a quote. */
    private static RecyclerView usIndicesRows(MainTabMenu home, int rows) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Rows load asynchronously, so this blocks until the list has bound the expected count;
        // here that is 5, the header plus the four quotes.
        waitUntil("the US Indices rows", () -> list.getChildCount() == rows);
        return list;
    }

    /** The url keys of the watchlist table. */
    static List<String> watchlist() {
        List<String> keys = new ArrayList<>();
        // The watchlist keeps its keys in the url column of the news table, in the exchange:symbol
        // form; try-with-resources closes the cursor when the loop ends.
        try (Cursor c = new DataBaseCureency(context()).getReadableDatabase().rawQuery("SELECT url FROM news", null)) {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        }
        return keys;
    }

    @Test
    public void homeShowsTitleAndUsIndices() {
        usIndices();
        MainTabMenu home = startApp();
        assertEquals("Australian Live Stock Market", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        List<List<String>> rows = rows(usIndicesRows(home, 5));
        assertEquals(Arrays.asList("US Indices"), rows.get(0));
        // Change is price minus previous close, 38589.16 - 38647.10 = -57.94, and the percent is
        // that over the previous close, -57.94 / 38647.10 ≈ -0.1499%, shown rounded as -0.15%.
        assertEquals(Arrays.asList("^DJI", "Dow Jones Industrial Average", "38589.16", "-57.94", "-0.15%"), rows.get(1));
        assertEquals(Arrays.asList("^GSPC", "^XMI", "^XAX"), Arrays.asList(rows.get(2).get(0), rows.get(3).get(0), rows.get(4).get(0)));
        // For ^XMI, columns 3 and 4 are 3412.25 - 3400.00 = 12.25 and 12.25 / 3400.00 ≈ 0.3603%,
        // shown as 0.36%; a rise carries no plus sign.
        assertEquals(Arrays.asList("12.25", "0.36%"), rows.get(3).subList(3, 5));
    }

    @Test
    public void usIndicesHeartAddsThenRemovesTheStock() {
        usIndices();
        MainTabMenu home = startApp();
        // Child 0 is the header, so child 2 is the second quote, ^GSPC; the same heart is clicked
        // twice, so it must toggle.
        View heart = usIndicesRows(home, 5).getChildAt(2).findViewById(R.id.heart);
        heart.performClick();
        assertEquals("S&P 500 Added into your watchlist", lastToast());
        // The key joins the exchange and the symbol with a colon.
        assertEquals(Arrays.asList("SNP:^GSPC"), watchlist());
        heart.performClick();
        assertEquals("S&P 500 Remove from your watchlist", lastToast());
        // The second click deletes the row rather than adding a duplicate.
        assertTrue(watchlist().isEmpty());
    }

    @Test
    public void usIndicesRowOpensStockDetail() {
        usIndices();
        MainTabMenu home = startApp();
        // Child 1 is the first quote row, ^DJI, just below the header.
        usIndicesRows(home, 5).getChildAt(1).performClick();
        Intent detail = started(home);
        assertEquals(DetailPageAPIS.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the raw symbol, caret included, under url, and the short name
        // under stockName.
        assertEquals("^DJI", detail.getStringExtra("url"));
        assertEquals("Dow Jones Industrial Average", detail.getStringExtra("stockName"));
    }

    @Test
    public void toolbarIconsOpenSearchAndWatchlist() {
        MainTabMenu home = startApp();
        home.findViewById(R.id.search_view).performClick();
        assertEquals(SearchActivity.class.getName(), started(home).getComponent().getClassName());
        // The search intent was taken before this click, so the next started intent is the
        // watchlist one.
        home.findViewById(R.id.heart_main).performClick();
        Intent watchlist = started(home);
        assertEquals(Watchlist.class.getName(), watchlist.getComponent().getClassName());
        assertEquals("watchlist", watchlist.getStringExtra("result"));
    }

    /**
     * The overlay is found by this text, so it must match the showcase text exactly.
     */
    private static final String SHOWCASE = "Search finds any stock. The heart on a row adds the stock to your watchlist, and Watchlist shows the stocks you saved.";

    /** The showcase laid over the home screen, or null. */
    private static View showcase(MainTabMenu home) {
        return overlayWith(home, SHOWCASE);
    }

    @Test
    public void showcaseShowsOnFirstRunOnly() {
        MainTabMenu home = startApp();
        View showcase = showcase(home);
        assertNotNull(showcase);
        // A touch at (20, 20), down at time 0 and up at 10 ms, is what dismisses the overlay.
        showcase.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        showcase.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
        assertNull(showcase(home));
        // A second launch in the same test must not show it again, so the first-run state outlives
        // the activity.
        assertNull(showcase(startApp()));
    }

    @Test
    public void backAsksBeforeExitAndYesCloses() {
        MainTabMenu home = startApp();
        // Both key events are sent because an activity acts on back only after the key is
        // released; idle then runs the work they posted so the dialog is showing.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog exit = (AlertDialog) dialogWith("Are you sure you want to exit?");
        assertNotNull(exit);
        // Asking alone must not close the screen.
        assertFalse(home.isFinishing());
        // Yes finishes the activity once idle lets the click handler run.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    private static final String RATE = "Rate Australian Live Stock Market";

    /** Sets the first launch the rating prompt counts from to some days ago, as if they had passed. */
    private static void firstLaunchDaysAgo(double days) {
        // Mode 0 is the private mode, and commit() stores the value before the next launch reads
        // it. days * 86400000 turns days into milliseconds, so 2.1 days moves the first launch
        // 181,440,000 ms back; the product is a double, cast to long afterwards.
        context().getSharedPreferences("rateus", 0).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - (long) (days * 86400000L)).commit();
    }

    @Test
    public void ratingPromptFromFifthLaunchTwoDaysOnUntilNever() {
        // These three launches create the prompt's counters and first-launch time; the rewind
        // after them overwrites that time.
        for (int launch = 1; launch <= 3; launch++) {
            startApp();
        }
        firstLaunchDaysAgo(2.1);
        startApp();
        // Over two days have passed but this is only the fourth launch, so no prompt; the fifth
        // launch is the first that qualifies.
        assertNull("prompt at the fourth launch", dialogWith(RATE));
        startApp();
        Dialog rate = dialogWith(RATE);
        assertNotNull(rate);
        // Never closes the dialog at once and is remembered across launches.
        rate.findViewById(R.id.never_ask_action).performClick();
        assertFalse(rate.isShowing());
        startApp();
        assertNull("prompt after never", dialogWith(RATE));
    }

    @Test
    public void ratingWithoutAStoreAppOpensTheStoreWebPageAndEndsThePrompt() {
        // Presetting the count to 4 makes the next launch the fifth, so with the 2.1-day rewind
        // this launch shows the prompt.
        context().getSharedPreferences("rateus", 0).edit().putLong("launch_count", 4).commit();
        firstLaunchDaysAgo(2.1);
        MainTabMenu home = startApp();
        Dialog rate = dialogWith(RATE);
        assertNotNull(rate);
        // No app takes market: links; a browser takes the store's web page.
        String web = "https://play.google.com/store/apps/details?id=com.daldatix.livestockmarket";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web page resolves; with checkActivities(true) Robolectric throws
        // ActivityNotFoundException for intents nothing resolves, so the market: link fails and
        // the app must fall back to the web address.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        rate.findViewById(R.id.proceed_action).performClick();
        // The fallback opens exactly the web page, and rating also ends the prompt for later
        // launches.
        assertEquals(web, started(home).getDataString());
        assertFalse(rate.isShowing());
        startApp();
        assertNull("prompt after rating", dialogWith(RATE));
    }

    @Test
    public void noRatingPromptBeforeTwoDays() {
        // Four launches so far, the first one 1.9 days ago.
        context().getSharedPreferences("rateus", 0).edit().putLong("launch_count", 4).commit();
        // 1.9 days is under the two-day mark, so even the fifth launch shows nothing; the 2.1 days
        // used above would show it.
        firstLaunchDaysAgo(1.9);
        startApp();
        assertNull(dialogWith(RATE));
    }

    private static final String UPDATE = "A new version of this app is available.";

    private static long storeRequests() {
        // Counts every request so far that went to the store host; a rise in this count shows the
        // update check has asked.
        return WebStandIn.requests().stream().filter(url -> url.contains("play.google.com")).count();
    }

    /** Starts the app and waits until its update check has asked the store and ended. */
    private static MainTabMenu startAppAndCheckForUpdate() {
        // Taken before launch so that only this launch's request makes the count rise.
        long asked = storeRequests();
        MainTabMenu home = startApp();
        // Done when the store was asked and no thread still has an UpdateRunnable frame on its
        // stack, meaning the background check has returned; idle then runs what it posted to the
        // main thread, such as the dialog.
        waitUntil("the update check", () -> storeRequests() > asked && Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(UpdateRunnable.class.getName()))));
        idle();
        return home;
    }

    @Test
    public void newerStoreVersionOffersTheStorePage() {
        // The installed version is 1.9; 1.10 is newer when compared part by part.
        WebStandIn.setStoreVersion("com.daldatix.livestockmarket", "1.10");
        // A plain string compare would put 1.10 before 1.9, so this checks that versions compare
        // number by number.
        MainTabMenu home = startAppAndCheckForUpdate();
        AlertDialog update = (AlertDialog) dialogWith(UPDATE);
        assertNotNull(update);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = started(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens the market: link directly, unlike the rating fallback.
        assertEquals("market://details?id=com.daldatix.livestockmarket", store.getDataString());
    }

    @Test
    public void noUpdatePromptWhenStoreIsNotNewerOrFails() {
        // An equal version is not newer, so no dialog.
        WebStandIn.setStoreVersion("com.daldatix.livestockmarket", "1.9");
        startAppAndCheckForUpdate();
        assertNull(dialogWith(UPDATE));
        // The store request now answers 500, and the failed check must also end without a prompt.
        WebStandIn.fail("store", 500);
        startAppAndCheckForUpdate();
        assertNull(dialogWith(UPDATE));
    }
}
