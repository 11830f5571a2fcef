/*
 * Checks the splash screen's start-up work: it must leave the bundled SQLite database in place
 * with its tables and currency rows, and its timed exit must depend on connectivity. With a
 * network it opens MainTabMenu after about two seconds. Without one it shows an error dialog and
 * closes itself after about eight seconds, opening nothing. Timing is checked by advancing the
 * main looper's clock to just short of and then just past each delay.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.databases.DataBaseCureency;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void splashPreparesTheBundledDatabase() {
        // startApp runs the splash, which prepares the database read here.
        startApp();
        SQLiteDatabase db = new DataBaseCureency(context()).getReadableDatabase();
        assertEquals(0, count(db, "news"));
        assertEquals(0, count(db, "portofolio"));
        // The currency table ships filled, while the news and portfolio tables start empty.
        assertTrue(count(db, "world_currency") > 30);
        // The bound parameter selects one country code; its Unit column must read as the text 1.
        try (Cursor c = db.rawQuery("SELECT Unit FROM world_currency WHERE CountryCode = ?", new String[]{"IN"})) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        }
    }

    /**
     * Advances the main looper's clock, running every task that falls due within that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void onlineSplashOpensHomeAfterTwoSeconds() {
        Activity splash = launch();
        // 1900 ms is just short of the two-second delay, so nothing has started yet; 200 ms more
        // passes it.
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabMenu.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashShowsOopsAndClosesAfterEightSeconds() {
        // A null active network makes the splash take its offline path.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertNotNull(dialogWith("Oops!!!"));
        assertNotNull(dialogWith("Network unavailable. Try again later."));
        // Just short of eight seconds the splash is still open; 200 ms more and it finishes,
        // starting no next screen.
        idleFor(7900);
        assertFalse(splash.isFinishing());
        idleFor(200);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static int count(SQLiteDatabase db, String table) {
        // The table name is concatenated because SQL placeholders bind values only, not
        // identifiers.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
