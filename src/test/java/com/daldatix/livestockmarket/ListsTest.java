/*
 * Covers the list screens the home drawer opens: the fixed index list, the Most Active, Gainers
 * and Losers lists built from a movers page, and the World Stock, Mutual Fund and Cryptocurrency
 * category lists. Each test puts quotes into WebStandIn, starts the app, picks a drawer item,
 * takes the activity it started with next, and waits until the RecyclerView has bound rows before
 * reading them with the rows helper from AppTest. The movers tests share movers and moversList,
 * which wait first for the movers page to open the list and then for its adapter; assertColours
 * checks the rise or fall styling of every bound row.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.web.WebStandIn;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ListsTest extends AppTest {

    @Test
    public void indicesListsTheTenIndexQuotesAndARowOpensItsDetail() {
        // These ten symbols, in this order, are what the index list shows.
        String[] symbols = {"^DJT", "^DJUSEN", "^DJUSL", "^DWSV", "^DWCPF", "^DWCFT", "^DJI", "^GSPC", "^XMI", "^XAX"};
        for (int i = 0; i < symbols.length; i++) {
            // Price 1000 + i over a previous close of 1000 gives row i a change of i points and
            // i/10 percent.
            WebStandIn.addInstrument(symbols[i], "DJI", 1000 + i, 1000, 0).shortName = "Index " + i;
        }
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_indices);
        AppCompatActivity indices = (AppCompatActivity) next(home);
        RecyclerView list = indices.findViewById(R.id.card_recycler_view);
        // All ten rows must be bound before they are read.
        waitUntil("the quotes", () -> list.getChildCount() == 10);

        assertEquals("Indices", indices.getSupportActionBar().getTitle().toString());
        List<String> shown = new ArrayList<>();
        for (List<String> row : rows(list)) {
            shown.add(row.get(0));
        }
        // Rows show the symbols without the leading caret.
        assertEquals(List.of("DJT", "DJUSEN", "DJUSL", "DWSV", "DWCPF", "DWCFT", "DJI", "GSPC", "XMI", "XAX"), shown);
        // Row 6: price 1006, change 1006 - 1000 = 6.00 and 6 / 1000 = 0.60 percent, shown here
        // without a % sign.
        assertEquals(List.of("DJI", "Index 6", "1006", "6.00", "0.60"), rows(list).get(6));
        list.getChildAt(6).performClick();
        Intent intent = shadowOf(indices).getNextStartedActivity();
        assertEquals(DetailPageAPIS.class.getName(), intent.getComponent().getClassName());
        // The detail intent still carries the caret the row hides.
        assertEquals("^DJI", intent.getStringExtra("url"));
        assertEquals("Index 6", intent.getStringExtra("stockName"));
    }

    @Test
    public void mostActiveListsTheMoversPageSymbolsByVolume() {
        movers();
        AppCompatActivity list = moversList(R.id.most_active);
        assertEquals("Most Active", list.getSupportActionBar().getTitle().toString());
        // The movers fetch must not leave an http.proxyHost system property set.
        assertNull(System.getProperty("http.proxyHost"));
        // Rows follow volume, 9,000,000 then 3,000,000 then 1,000,000: 46 - 45 = 1.00 and 1/45 ≈
        // 2.22 percent; 98 - 100 = -2.00 and -2.00 percent; 63 - 60 = 3.00 and 3/60 = 5.00
        // percent. The quote with 50,000,000 volume is absent, so only symbols the movers page
        // names are listed.
        assertEquals(List.of(
                List.of("BHP.AX", "BHP Group", "46", "1.00", "2.22"),
                List.of("CBA.AX", "Commonwealth Bank", "98", "-2.00", "-2.00"),
                List.of("WES.AX", "Wesfarmers", "63", "3.00", "5.00")), rows(list));
        list.findViewById(R.id.search_view).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gainersListTheRisersInGreen() {
        movers();
        AppCompatActivity list = moversList(R.id.gainers);
        assertEquals("Market Gainers", list.getSupportActionBar().getTitle().toString());
        // Only the two risers appear, the 5.00 percent rise ahead of the 2.22 percent one.
        assertEquals(List.of(
                List.of("WES.AX", "Wesfarmers", "63", "3.00", "5.00"),
                List.of("BHP.AX", "BHP Group", "46", "1.00", "2.22")), rows(list));
        // Rise rows keep black text; only the background marks the rise.
        assertColours(list, Color.BLACK, Color.parseColor("#b9eeb7"));
    }

    @Test
    public void losersListTheFallersInRed() {
        movers();
        AppCompatActivity list = moversList(R.id.losers);
        assertEquals("Market Losers", list.getSupportActionBar().getTitle().toString());
        // The quote at 98 under a close of 100 is the only fall.
        assertEquals(List.of(List.of("CBA.AX", "Commonwealth Bank", "98", "-2.00", "-2.00")), rows(list));
        assertColours(list, Color.RED, Color.parseColor("#eeb7b9"));
    }

    @Test
    public void unreachableMoversPageOpensAnEmptyList() {
        movers();
        WebStandIn.fail("movers", 500);
        // The failure is set after movers(), so the quotes exist but the page naming them answers
        // 500; the list still opens with its title and no rows.
        AppCompatActivity list = moversList(R.id.gainers);
        assertEquals("Market Gainers", list.getSupportActionBar().getTitle().toString());
        assertEquals(List.of(), rows(list));
    }

    @Test
    public void categoryItemsListTheSymbolsTheDrawerNames() {
        // ETH-CAD is added before BTC-CAD yet listed after it, and ^GSPC leads the world rows
        // though added second, so row order comes from the app, not from insertion.
        WebStandIn.addInstrument("^FTSE", "FTSE Index", 7400, 7500, 0).shortName = "FTSE 100";
        WebStandIn.addInstrument("^GSPC", "SNP", 4500, 4400, 0).shortName = "S&P 500";
        WebStandIn.addInstrument("^AXJO", "ASX", 7000, 7000, 0).shortName = "S&P/ASX 200";
        WebStandIn.addInstrument("F00000LLCR.TO", "Toronto", 12.5, 12, 0).shortName = "Fund A";
        WebStandIn.addInstrument("ETH-CAD", "CCC", 2500, 2400, 0).shortName = "Ethereum CAD";
        WebStandIn.addInstrument("BTC-CAD", "CCC", 50000, 51000, 0).shortName = "Bitcoin CAD";
        MainTabMenu home = startApp();
        // World index rows drop the caret, while fund and crypto symbols are shown unchanged.
        assertEquals(List.of(List.of("GSPC", "S&P 500"), List.of("FTSE", "FTSE 100"), List.of("AXJO", "S&P/ASX 200")),
                category(home, R.id.nav_worldIndices, "World Stock"));
        assertEquals(List.of(List.of("F00000LLCR.TO", "Fund A")), category(home, R.id.nav_mutualfunds, "Top Mutual Fund"));
        assertEquals(List.of(List.of("BTC-CAD", "Bitcoin CAD"), List.of("ETH-CAD", "Ethereum CAD")),
                category(home, R.id.nav_cryptocurrency, "Cryptocurrencies"));
    }

    /** Picks a category item in the drawer; the symbol and name of each row listed, after checking the title. */
    private static List<List<String>> category(MainTabMenu home, int item, String title) {
        drawer(home, item);
        AppCompatActivity list = (AppCompatActivity) next(home);
        RecyclerView recycler = list.findViewById(R.id.card_recycler_view);
        // Proceeds once at least one row is bound.
        waitUntil("the quotes", () -> recycler.getChildCount() > 0);
        assertEquals(title, list.getSupportActionBar().getTitle().toString());
        List<List<String>> rows = new ArrayList<>();
        for (List<String> row : rows(recycler)) {
            // The first two columns are the symbol and the name.
            rows.add(row.subList(0, 2));
        }
        return rows;
    }

    /** Each row's change and percent have this text colour, over this background. */
    private static void assertColours(Activity list, int text, int background) {
        RecyclerView recycler = list.findViewById(R.id.card_recycler_view);
        // Checks every bound child; with no children nothing is asserted.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            assertEquals(text, ((TextView) row.findViewById(R.id.price_diff)).getCurrentTextColor());
            assertEquals(text, ((TextView) row.findViewById(R.id.percetage_diff)).getCurrentTextColor());
            // The background must be a ColorDrawable; any other drawable fails with
            // ClassCastException.
            assertEquals(background, ((ColorDrawable) row.findViewById(R.id.right_linear_layout).getBackground()).getColor());
        }
    }

    /**
     * Two quotes rise and one falls against the previous close; volumes set the Most Active order,
     * and the fourth quote, on another exchange, has the largest volume.
     */
    private static void movers() {
        WebStandIn.addInstrument("BHP.AX", "ASX", 46, 45, 9_000_000).shortName = "BHP Group";
        WebStandIn.addInstrument("CBA.AX", "ASX", 98, 100, 3_000_000).shortName = "Commonwealth Bank";
        WebStandIn.addInstrument("WES.AX", "ASX", 63, 60, 1_000_000).shortName = "Wesfarmers";
        WebStandIn.addInstrument("AAPL", "NasdaqGS", 190, 180, 50_000_000).shortName = "Apple";
    }

    /** Picks a movers item in the home drawer and follows it to the list it opens. */
    private static AppCompatActivity moversList(int item) {
        MainTabMenu home = startApp();
        drawer(home, item);
        // peekNextStartedActivity does not consume the intent, so next(home) below still receives
        // it; the list opens only after the movers page has been fetched.
        waitUntil("the movers page", () -> shadowOf(home).peekNextStartedActivity() != null);
        AppCompatActivity list = (AppCompatActivity) next(home);
        RecyclerView recycler = list.findViewById(R.id.card_recycler_view);
        // An adapter is set even when the list stays empty, so the wait is on the adapter rather
        // than on a child count; idle then lets the rows bind.
        waitUntil("the quotes", () -> recycler.getAdapter() != null);
        idle();
        return list;
    }

    private static List<List<String>> rows(Activity list) {
        // Reads the card list of any of these list activities.
        return rows((RecyclerView) list.findViewById(R.id.card_recycler_view));
    }
}
