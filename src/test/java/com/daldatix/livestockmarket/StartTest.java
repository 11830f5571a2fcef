package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldatix.livestockmarket.databases.DataBaseCureency;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashPreparesTheBundledDatabase() {
        startApp();
        SQLiteDatabase db = new DataBaseCureency(context()).getReadableDatabase();
        assertEquals(0, count(db, "news"));
        assertEquals(0, count(db, "portofolio"));
        assertTrue(count(db, "world_currency") > 30);
        try (Cursor c = db.rawQuery("SELECT Unit FROM world_currency WHERE CountryCode = ?", new String[]{"IN"})) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        }
    }

    private static int count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
