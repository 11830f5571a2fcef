/*
 * Covers the seven tabs of the home screen: the business news feed, the saved watchlist and five
 * quote lists. tab taps a tab and waits until its page is on screen with the expected number of
 * rows; rows and texts then read what each row shows. Quotes come from HomeTest.quote, and
 * HomeTest.watchlist reads back the stored keys. The hearts on a quote row add to or remove from
 * the same watchlist that the watchlist tab lists.
 */
package com.daldatix.livestockmarket;

import static com.daldatix.livestockmarket.HomeTest.quote;
import static com.daldatix.livestockmarket.HomeTest.watchlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.web.WebStandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The home screen's tabs: business news, watchlist and the quote lists. */
public class HomeTabsTest extends AppTest {

    /**
     * Positions of the tabs in the home TabLayout, left to right.
     */
    private static final int BUSINESS = 0, WATCHLIST = 1, INDICES = 2, CURRENCIES = 3, COMMODITIES = 4, CRYPTO = 5, WORLD = 6;

    /** Taps a tab and returns its page's list once it has this many rows. */
    private static RecyclerView tab(MainTabMenu home, int position, int rows) {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Clicks the tab's own view, so the switch takes the same path as a user's tap.
        tabs.getTabAt(position).view.performClick();
        waitUntil("page " + position + " with " + rows + " rows", () -> {
            Fragment page = page(home, position);
            // The null checks cover a page not yet created, and isShown ensures the page found is
            // the one on screen.
            return page != null && page.getView() != null && page.getView().isShown()
                    && ((RecyclerView) page.getView().findViewById(R.id.card_recycler_view)).getChildCount() == rows;
        });
        return page(home, position).getView().findViewById(R.id.card_recycler_view);
    }

    private static int changeColour(View row) {
        return ((TextView) row.findViewById(R.id.percetage_diff)).getCurrentTextColor();
    }

    @Test
    public void businessTabListsTheFeedAndOpensTheArticle() {
        WebStandIn.addNews("Treasurer of Australia", "Budget on track", "https://news.example/a/1", "Fri, 14 Jun 2024 01:20:00 GMT", "Spending stays within plan.");
        WebStandIn.addNews("Treasurer of Australia", "Jobs figures steady", "https://news.example/a/2", "Thu, 13 Jun 2024 03:05:00 GMT", "Unemployment held at 4.0 per cent.");
        MainTabMenu home = startApp();
        RecyclerView news = tab(home, BUSINESS, 2);
        // Each description gets "..." added after its own text, so "plan." shows as "plan....",
        // and the rows keep the feed's order.
        assertEquals(Arrays.asList(
                Arrays.asList("Budget on track", "Fri, 14 Jun 2024 01:20:00 GMT", "Spending stays within plan...."),
                Arrays.asList("Jobs figures steady", "Thu, 13 Jun 2024 03:05:00 GMT", "Unemployment held at 4.0 per cent....")), rows(news));
        // Row 1 is the second article, so the url check proves that the tapped row's own link is
        // passed on.
        news.getChildAt(1).performClick();
        Intent article = started(home);
        assertEquals(NewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.example/a/2", article.getStringExtra("url"));
    }

    /** Saves the two rows of the Indices tab with their hearts, staying on the home screen. */
    private static MainTabMenu saveTwoIndices() {
        // 7712.40 against a previous close of 7700.00 is a rise; 11800.25 against 11850.75 is a
        // fall.
        quote("^AXJO", "ASX", "S&P/ASX 200", 7712.40, 7700.00);
        quote("^NZ50", "NZX", "S&P/NZX 50", 11800.25, 11850.75);
        MainTabMenu home = startApp();
        RecyclerView indices = tab(home, INDICES, 2);
        indices.getChildAt(0).findViewById(R.id.heart).performClick();
        indices.getChildAt(1).findViewById(R.id.heart).performClick();
        // After two taps, the toast names the second saved row.
        assertEquals("S&P/NZX 50 Added into your watchlist", lastToast());
        return home;
    }

    @Test
    public void watchlistTabShowsTheSavedStocksWithQuotes() {
        RecyclerView saved = tab(saveTwoIndices(), WATCHLIST, 2);
        // 7712.40 − 7700 = 12.40, and 12.40 / 7700 × 100 ≈ 0.16; for the NZX row, 11800.25 −
        // 11850.75 = −50.50, which is ≈ −0.43 %. On this tab the price shows without trailing
        // zeros.
        assertEquals(Arrays.asList(
                Arrays.asList("AXJO", "S&P/ASX 200", "7712.4", "12.40", "0.16"),
                Arrays.asList("NZ50", "S&P/NZX 50", "11800.25", "-50.50", "-0.43")), rows(saved));
        // Rising rows are black and falling rows are red.
        assertEquals(Color.BLACK, changeColour(saved.getChildAt(0)));
        assertEquals(Color.RED, changeColour(saved.getChildAt(1)));
    }

    @Test
    public void watchlistTabShowsAStockSavedOnAnotherScreen() {
        quote("^AXJO", "ASX", "S&P/ASX 200", 7712.40, 7700.00);
        MainTabMenu home = startApp();
        // The watchlist starts empty, so the row seen later was saved while another screen was in
        // front.
        tab(home, WATCHLIST, 0);
        home.findViewById(R.id.watchlisttag).performClick();
        Activity search = next(home);
        WatchlistTest.save("ASX", "^AXJO", "S&P/ASX 200");
        // Back on the home screen, the watchlist tab has to show the stock saved while the search
        // screen was open.
        back(search, home);
        assertEquals("S&P/ASX 200", texts(tab(home, WATCHLIST, 1).getChildAt(0)).get(1));
    }

    @Test
    public void emptyWatchlistTabSaysSoAndOpensSearch() {
        MainTabMenu home = startApp();
        tab(home, WATCHLIST, 0);
        TextView empty = home.findViewById(R.id.watchlisttag);
        assertTrue(empty.isShown());
        empty.performClick();
        assertEquals(SearchActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void watchlistTabHeartRemovesTheStock() {
        RecyclerView saved = tab(saveTwoIndices(), WATCHLIST, 2);
        // Tapping the heart on a saved row removes that row from the list.
        saved.getChildAt(0).findViewById(R.id.heart).performClick();
        waitUntil("the row to go", () -> saved.getChildCount() == 1);
        assertEquals("S&P/ASX 200 Removed from your watchlist", lastToast());
        assertEquals("S&P/NZX 50", texts(saved.getChildAt(0)).get(1));
        // Only the NZX entry is left in storage, keyed as exchange:symbol.
        assertEquals(Arrays.asList("NZX:^NZ50"), watchlist());
    }

    /**
     * Puts a rising and a falling quote in the stand-in, opens the tab, checks both rows (the falling
     * one in red) and that a row opens the stock detail for its symbol.
     */
    private void quoteTab(int position, String rising, String falling, List<String> risingRow, List<String> fallingRow) {
        // A previous close of 100 makes the change and the percent the same number: 120.50 gives
        // 20.50 and 20.50 %, and 80.25 gives −19.75.
        quote(rising, "EXG", "Rising " + rising, 120.50, 100.00);
        quote(falling, "EXG", "Falling " + falling, 80.25, 100.00);
        MainTabMenu home = startApp();
        RecyclerView list = tab(home, position, 2);
        assertEquals(Arrays.asList(risingRow, fallingRow), rows(list));
        assertEquals(Color.BLACK, changeColour(list.getChildAt(0)));
        assertEquals(Color.RED, changeColour(list.getChildAt(1)));
        // Taps the falling row, so the detail's symbol and name must come from that row and not
        // from the first.
        list.getChildAt(1).performClick();
        Intent detail = started(home);
        assertEquals(DetailPageAPIS.class.getName(), detail.getComponent().getClassName());
        assertEquals(falling, detail.getStringExtra("url"));
        assertEquals("Falling " + falling, detail.getStringExtra("stockName"));
    }

    @Test
    public void indicesTabListsQuotesAndOpensDetail() {
        // Index symbols lose their caret in the first column.
        quoteTab(INDICES, "^AXJO", "^NZ50",
                Arrays.asList("AXJO", "Rising ^AXJO", "120.5", "20.50", "20.50"),
                Arrays.asList("NZ50", "Falling ^NZ50", "80.25", "-19.75", "-19.75"));
    }

    @Test
    public void currenciesTabListsQuotesAndOpensDetail() {
        quoteTab(CURRENCIES, "AUDUSD=X", "EURUSD=X",
                Arrays.asList("AUDUSD=X", "Rising AUDUSD=X", "120.5", "20.50", "20.50"),
                Arrays.asList("EURUSD=X", "Falling EURUSD=X", "80.25", "-19.75", "-19.75"));
    }

    @Test
    public void commoditiesTabListsQuotesAndOpensDetail() {
        // Commodity prices keep two decimals, unlike the prices on the other tabs.
        quoteTab(COMMODITIES, "GC=F", "CL=F",
                Arrays.asList("GC=F", "Rising GC=F", "120.50", "20.50", "20.50"),
                Arrays.asList("CL=F", "Falling CL=F", "80.25", "-19.75", "-19.75"));
    }

    @Test
    public void cryptoTabListsQuotesAndOpensDetail() {
        quoteTab(CRYPTO, "BTC-USD", "ETH-USD",
                Arrays.asList("BTC-USD", "Rising BTC-USD", "120.5", "20.50", "20.50"),
                Arrays.asList("ETH-USD", "Falling ETH-USD", "80.25", "-19.75", "-19.75"));
    }

    @Test
    public void worldIndicesTabListsQuotesAndOpensDetail() {
        quoteTab(WORLD, "^GSPC", "^FTSE",
                Arrays.asList("GSPC", "Rising ^GSPC", "120.5", "20.50", "20.50"),
                Arrays.asList("FTSE", "Falling ^FTSE", "80.25", "-19.75", "-19.75"));
    }

    @Test
    public void quoteTabWithFailingServiceEndsLoadingEmpty() {
        quote("^AXJO", "ASX", "S&P/ASX 200", 7712.40, 7700.00);
        WebStandIn.fail("quote", 500);
        MainTabMenu home = startApp();
        // Zero rows are expected, because the failed request leaves the list empty.
        RecyclerView list = tab(home, INDICES, 0);
        View progress = ((View) list.getParent()).findViewById(R.id.progressbar);
        waitUntil("the progress bar to go", () -> !progress.isShown());
        idle();
        // No adapter is set after a failed load.
        assertNull(list.getAdapter());
    }
}
