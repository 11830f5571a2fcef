/*
 * Drives the currency screens from the home drawer: rates set in WebStandIn before each test are
 * expected to land in the world_currency table, and then in the converter that openConverter
 * opens. Each test starts the app fresh and opens the converter. It may use pick to choose a
 * country from a flag's list, then reads the six converter fields with converterTexts. The rates
 * act as INR per unit: the default USA-to-India pair shows 1 USD as 80.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.currency.CurrencyActivity;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.web.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Currencies from the home drawer: the rate refresh, then the converter. */
public class CurrencyTest extends AppTest {

    @Before
    public void rates() {
        // Every conversion is a ratio of two of these rates: USD to GBP is 80 / 100 = 0.8, and EUR
        // to GBP is 90 / 100 = 0.9.
        WebStandIn.setRate("USD", "80");
        WebStandIn.setRate("EUR", "90");
        WebStandIn.setRate("GBP", "100");
        // openConverter waits for exactly two quote rows, one per instrument added here, so adding
        // a third instrument means changing that wait.
        WebStandIn.addInstrument("EURUSD=X", "CCY", 1.1, 1.0, 0).shortName = "EUR/USD";
        WebStandIn.addInstrument("BTCUSD=X", "CCC", 40000, 41000, 0).shortName = "Bitcoin USD";
    }

    @Test
    public void currenciesRefreshTheRatesThenOpenTheConverter() {
        CurrencyActivity converter = openConverter();
        // The refresh stores each rate in the Unit column, keyed by country name, so France reads
        // back the EUR rate set above.
        try (Cursor c = new DataBaseCureency(context()).getReadableDatabase()
                .rawQuery("SELECT Unit FROM world_currency WHERE CountryName = ?", new String[]{"France"})) {
            c.moveToFirst();
            assertEquals("90", c.getString(0));
        }
        // The default pair is USA to India with an amount of 1, so the converted amount is the USD
        // rate itself.
        assertEquals(Arrays.asList("USA", "USD", "1", "India", "INR", "80"), converterTexts(converter));
        RecyclerView quotes = converter.findViewById(R.id.card_recycler_view);
        // containsAll is used because a quote row holds more texts than its symbol and name; the
        // BTCUSD=X row comes before the EURUSD=X row.
        assertTrue(texts(quotes.getChildAt(0)).containsAll(Arrays.asList("BTCUSD=X", "Bitcoin USD")));
        assertTrue(texts(quotes.getChildAt(1)).containsAll(Arrays.asList("EURUSD=X", "EUR/USD")));
    }

    @Test
    public void pickingTheFromCurrencyShowsTheRateAndListsItsNews() {
        WebStandIn.addNews("EURUSD", "Euro firms", "https://news.test/eur", "Wed, 03 Jan 2024 08:00:00 GMT", "The ECB holds");
        CurrencyActivity converter = openConverter();
        // Germany makes EUR the from-currency, so 1 EUR converts to its rate of 90.
        pick(converter.findViewById(R.id.upper_flag), "Germany");
        assertEquals(Arrays.asList("Germany", "EUR", "1", "India", "INR", "90"), converterTexts(converter));
        RecyclerView news = converter.findViewById(R.id.card_recycler_view);
        // The news rows take the place of the two quote rows in the same RecyclerView, so the wait
        // checks both the row count and the title.
        waitUntil("the euro news", () -> news.getChildCount() == 1 && texts(news.getChildAt(0)).contains("Euro firms"));
        assertEquals(Arrays.asList("Euro firms", "Wed, 03 Jan 2024 08:00:00 GMT", "The ECB holds"), texts(news.getChildAt(0)));
        // The Swiss feed has no items: the euro news goes.
        pick(converter.findViewById(R.id.upper_flag), "Switzerland");
        // The wait checks the adapter's item count reaching zero rather than counting child views.
        waitUntil("no news", () -> news.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pickingTheToCurrencyShowsTheRateAndAmountsConvertBetweenBoth() {
        CurrencyActivity converter = openConverter();
        pick(converter.findViewById(R.id.lower_flag), "United Kingdom");
        // USD to GBP: 80 / 100 = 0.8.
        assertEquals(Arrays.asList("USA", "USD", "1", "United Kingdom", "GBP", "0.8"), converterTexts(converter));
        pick(converter.findViewById(R.id.upper_flag), "Germany");
        // Changing the from-currency keeps the to-currency: EUR to GBP is 90 / 100 = 0.9.
        assertEquals("0.9", ((TextView) converter.findViewById(R.id.converted_rate)).getText().toString());
        ((EditText) converter.findViewById(R.id.rate)).setText("3");
        assertEquals(Arrays.asList("Germany", "EUR", "3", "United Kingdom", "GBP", "2.7"), converterTexts(converter));
    }

    @Test
    public void aFailedRefreshShowsTheToastAndNoConverter() {
        WebStandIn.fail("rates", 500);
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_currencies);
        // Waits for a toast that has a custom view, because its message is read from that view's
        // text field.
        waitUntil("a toast", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Something went wrong , Please try again later!!", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        // Nothing was started, so after a failed refresh the user stays on the home screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static CurrencyActivity openConverter() {
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_currencies);
        // The converter starts only once the refresh has ended, so the wait is for a started
        // activity.
        waitUntil("the converter to start", () -> shadowOf(home).peekNextStartedActivity() != null);
        CurrencyActivity converter = (CurrencyActivity) next(home);
        RecyclerView quotes = converter.findViewById(R.id.card_recycler_view);
        waitUntil("two quote rows", () -> quotes.getChildCount() == 2);
        return converter;
    }

    /** From and to: country, code, amount; then country, code, converted amount. */
    private static List<String> converterTexts(Activity converter) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.currencyname, R.id.currencycode, R.id.rate, R.id.countrynamel, R.id.currencycodel, R.id.converted_rate}) {
            texts.add(((TextView) converter.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps a flag, then the country's row in the list it opens; the list closes. */
    private static void pick(View flag, String country) {
        flag.performClick();
        // The flag's list is a dialog, and the latest dialog is the one this tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recylerview);
        waitUntil("the currency rows", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(country)) {
                list.getChildAt(i).performClick();
                // idle lets the click's work run before the check that the dialog closed.
                idle();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only when no row shows the country.
        throw new AssertionError(country + " not listed");
    }
}
