/*
 * Robolectric tests of the watchlist screen, which is reached from the home activity's drawer.
 * Each test registers instruments with WebStandIn and then calls startApp. It writes rows straight
 * into DataBaseCureency through save and opens the watchlist with open. The tests then check the
 * bound rows, their backgrounds and the click through to DetailPageAPIS, the empty-state text that
 * leads to SearchActivity, and removal by the heart button.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.web.WebStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WatchlistTest extends AppTest {

    @Test
    public void watchlistListsTheSavedStocksWithQuotes() {
        WebStandIn.addInstrument("BHP.AX", "ASX", 46, 45, 0).shortName = "BHP Group";
        WebStandIn.addInstrument("^GSPC", "SNP", 4400, 4500, 0).shortName = "S&P 500";
        MainTabMenu home = startApp();
        save("ASX", "BHP.AX", "BHP Group");
        save("SNP", "^GSPC", "S&P 500");
        AppCompatActivity watchlist = open(home);
        RecyclerView list = watchlist.findViewById(R.id.card_recycler_view);
        // Rows are read only after waitUntil has seen two children, so no assertion runs against a
        // list that has not yet bound both rows.
        waitUntil("the quotes", () -> list.getChildCount() == 2);

        assertEquals("Watchlist", watchlist.getSupportActionBar().getTitle().toString());
        // The empty-state text must be hidden once the watchlist holds stocks, and it is shown
        // again in the empty test below.
        assertEquals(View.GONE, watchlist.findViewById(R.id.watchlisttag).getVisibility());
        // The expected figures agree with 46 against 45 (change 1.00, and 1/45 ≈ 2.22%) and 4400
        // against 4500 (change -100.00, and -100/4500 ≈ -2.22%). Rows keep the order the stocks
        // were saved in. The first column drops the caret from "^GSPC", while the click extra
        // keeps it.
        assertEquals(List.of(
                List.of("BHP.AX", "BHP Group", "46", "1.00", "2.22"),
                List.of("GSPC", "S&P 500", "4400", "-100.00", "-2.22")), rows(list));
        // The rising row and the falling row are told apart only by the background colour of
        // right_linear_layout.
        assertEquals(Color.parseColor("#b9eeb7"), ((ColorDrawable) list.getChildAt(0).findViewById(R.id.right_linear_layout).getBackground()).getColor());
        assertEquals(Color.parseColor("#eeb7b9"), ((ColorDrawable) list.getChildAt(1).findViewById(R.id.right_linear_layout).getBackground()).getColor());
        // Clicking the second row must start DetailPageAPIS with the full symbol, caret included,
        // as the "url" extra.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(watchlist.getApplication()).getNextStartedActivity();
        assertEquals(DetailPageAPIS.class.getName(), intent.getComponent().getClassName());
        assertEquals("^GSPC", intent.getStringExtra("url"));
    }

    @Test
    public void emptyWatchlistShowsItsTextWhichOpensSearch() {
        MainTabMenu home = startApp();
        AppCompatActivity watchlist = open(home);
        TextView empty = watchlist.findViewById(R.id.watchlisttag);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With nothing saved, the empty text is the way into search, so tapping it must start
        // SearchActivity.
        empty.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(watchlist).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartRemovesTheStock() {
        WebStandIn.addInstrument("BHP.AX", "ASX", 46, 45, 0).shortName = "BHP Group";
        WebStandIn.addInstrument("CBA.AX", "ASX", 98, 100, 0).shortName = "Commonwealth Bank";
        MainTabMenu home = startApp();
        save("ASX", "BHP.AX", "BHP Group");
        save("ASX", "CBA.AX", "Commonwealth Bank");
        AppCompatActivity watchlist = open(home);
        RecyclerView list = watchlist.findViewById(R.id.card_recycler_view);
        waitUntil("the quotes", () -> list.getChildCount() == 2);

        // The heart on row 0 (BHP) must show a toast naming the company, and then the list must
        // shrink to one row. The database is checked by the "exchange:symbol" key, expecting 0 for
        // the removed stock and 1 for the stock left.
        list.getChildAt(0).findViewById(R.id.heart).performClick();
        assertEquals("BHP Group Removed from your watchlist", ShadowToast.getTextOfLatestToast());
        waitUntil("the row to go", () -> list.getChildCount() == 1);
        assertEquals("CBA.AX", rows(list).get(0).get(0));
        assertEquals(0, new DataBaseCureency(context()).checkerInDb("ASX:BHP.AX"));
        assertEquals(1, new DataBaseCureency(context()).checkerInDb("ASX:CBA.AX"));
    }

    /**
     * Picks the watchlist item in the home drawer and returns the next activity started from home,
     * cast to AppCompatActivity. It relies on AppTest's drawer and next, so each test calls it
     * only after startApp.
     */
    private static AppCompatActivity open(MainTabMenu home) {
        drawer(home, R.id.nav_watchlist);
        return (AppCompatActivity) next(home);
    }

    /** Saves a stock in the watchlist as a heart elsewhere in the app does. */
    static void save(String exchange, String symbol, String company) {
        StockModel stock = new StockModel();
        stock.setExg(exchange);
        stock.setSymbol(symbol);
        stock.setCompany(company);
        new DataBaseCureency(context()).addContact(stock);
    }
}
