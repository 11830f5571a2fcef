/*
 * Checks the stock detail screen, which is reached either from the ASX drawer item or by searching
 * from home and opening the first suggestion. stock() gives WebStandIn one instrument with eight
 * closes ending at LAST. The tests then read the detail's figures, chart points, news, watchlist
 * heart and refresh button. Quote, chart and news load separately, so each test waits for the part
 * it asserts.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.web.WebStandIn;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DetailTest extends AppTest {
    /** The last point of the histories below, in epoch seconds. */
    private static final long LAST = 1_700_000_000L;
    /**
     * Seconds in a day, used for the offsets in stock().
     */
    private static final long DAY = 86400;

    @Test
    public void asxDrawerItemOpensTheIndexDetail() {
        // A price of 7000.5 against a previous close of 7012.8 gives a change of -12.30, and
        // -12.30 / 7012.8 × 100 ≈ -0.175, shown as -0.18.
        WebStandIn.addInstrument("^AXJO", "ASX", 7000.5, 7012.8, 0).longName = "S&P/ASX 200";
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_asx);
        Activity detail = next(home);
        waitUntil("the quote", () -> !text(detail, R.id.company_name).isEmpty());

        // The url extra carries the full symbol, while the symbol field drops the leading caret.
        assertEquals("^AXJO", detail.getIntent().getStringExtra("url"));
        assertEquals("AXJO", text(detail, R.id.symbol));
        assertEquals("S&P/ASX 200", text(detail, R.id.company_name));
        // Prices show two decimals and a thousands separator.
        assertEquals("7,000.50", text(detail, R.id.currentprice));
        assertEquals("-12.30 (-0.18)", text(detail, R.id.price_diff_change));
        // A negative change is drawn in this red; detailShowsTheQuoteFiguresInGreenWhenUp checks
        // the green.
        assertEquals(Color.parseColor("#ff404a"), ((TextView) detail.findViewById(R.id.price_diff_change)).getCurrentTextColor());
    }

    @Test
    public void detailShowsTheQuoteFiguresInGreenWhenUp() {
        stock();
        Activity detail = searchAndOpen("bhp");
        waitUntil("the quote", () -> !text(detail, R.id.company_name).isEmpty());

        assertEquals("BHP", text(detail, R.id.symbol));
        assertEquals("BHP Group Limited", text(detail, R.id.company_name));
        assertEquals("45.50", text(detail, R.id.currentprice));
        // 45.50 - 45.12 = 0.38, and 0.38 / 45.12 × 100 ≈ 0.842, shown as 0.84.
        assertEquals("0.38 (0.84)", text(detail, R.id.price_diff_change));
        assertEquals(Color.parseColor("#16B66E"), ((TextView) detail.findViewById(R.id.price_diff_change)).getCurrentTextColor());
        assertEquals("45.30", text(detail, R.id.open));
        // The day range matches the three closes of the last two hours in stock(): 45.20, 45.25
        // and 45.50.
        assertEquals("45.20", text(detail, R.id.dayLow));
        assertEquals("45.50", text(detail, R.id.dayHigh));
        // The 52-week range matches the closes within 365 days, from 39 to 45.50; the close of 30
        // from 600 days back falls outside it.
        assertEquals("39.00", text(detail, R.id.w522Low));
        assertEquals("45.50", text(detail, R.id.w522High));
        // 7,125,000 shows as 7.13M, and 230e9 shows as 230.00B.
        assertEquals("7.13M", text(detail, R.id.volume));
        assertEquals("15.20", text(detail, R.id.pe));
        assertEquals("1.10", text(detail, R.id.beta));
        assertEquals("230.00B", text(detail, R.id.mcap));
        assertEquals("2.97", text(detail, R.id.eps));
    }

    @Test
    public void chartShowsTheDayFirstThenEachTappedRange() {
        stock();
        Activity detail = searchAndOpen("bhp");
        LineChart chart = detail.findViewById(R.id.linechart);
        waitUntil("the day chart", () -> chart.getData() != null);
        // Three points, from the closes 7200 s, 3600 s and 0 s before LAST.
        assertEquals(3, points(chart));
        int[] tabs = {R.id.sevend, R.id.threem, R.id.sixm, R.id.oney, R.id.fivey, R.id.oned};
        // Counts grow by one with each longer range, and the last tab returns to the day's three
        // points, so a chart left over from the previous tab cannot pass.
        int[] expected = {4, 5, 6, 7, 8, 3};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into locals because the lambda below can only capture effectively final
            // variables.
            int tab = tabs[i];
            int count = expected[i];
            detail.findViewById(tab).performClick();
            waitUntil("the range of tab " + i, () -> points(chart) == count);
            // The no-data message stays hidden whenever a range has points.
            assertEquals(View.GONE, detail.findViewById(R.id.textData).getVisibility());
        }
    }

    @Test
    public void chartWithoutDataShowsItsMessage() {
        // With no addHistory call, every range comes back without closes.
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.50, 45.12, 1000).shortName = "BHP Group Ltd";
        Activity detail = searchAndOpen("bhp");
        View message = detail.findViewById(R.id.textData);
        waitUntil("the day chart", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("No chart data available", ((TextView) message).getText().toString());
        detail.findViewById(R.id.oney).performClick();
        // The message is hidden as soon as the tab is tapped, before the year's request ends, and
        // is shown again once the request comes back empty.
        assertEquals(View.GONE, message.getVisibility());
        waitUntil("the year chart", () -> message.getVisibility() == View.VISIBLE);
    }

    @Test
    public void newsOfTheSymbolIsListed() {
        stock();
        WebStandIn.addNews("BHP.AX", "BHP lifts output", "https://news.example/bhp", "Tue, 14 Nov 2023 08:00:00 GMT", "Iron ore up");
        Activity detail = searchAndOpen("bhp");
        RecyclerView news = detail.findViewById(R.id.recycler_view);
        waitUntil("the news", () -> news.getChildCount() == 1);
        // texts(news) gathers every text in the list, so only the title and description are
        // checked.
        assertTrue(texts(news).containsAll(List.of("BHP lifts output", "Iron ore up")));
        assertEquals(View.GONE, detail.findViewById(R.id.nonews).getVisibility());
    }

    @Test
    public void withoutNewsNoNewsIsShown() {
        stock();
        Activity detail = searchAndOpen("bhp");
        waitUntil("the news", () -> detail.findViewById(R.id.nonews).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void heartAddsAndRemovesTheStock() {
        stock();
        Activity detail = searchAndOpen("bhp");
        waitUntil("the quote", () -> !text(detail, R.id.company_name).isEmpty());
        ImageView heart = detail.findViewById(R.id.heart);
        DataBaseCureency db = new DataBaseCureency(context());

        heart.performClick();
        assertEquals("BHP Group Ltd added into your watchlist", ShadowToast.getTextOfLatestToast());
        // The watchlist key is the exchange and the symbol joined by a colon; checkerInDb gives 1
        // while the stock is saved and 0 after removal.
        assertEquals(1, db.checkerInDb("ASX:BHP.AX"));
        // The heart's drawable switches between delete_white when the stock is saved and plus_onet
        // when it is not.
        assertEquals(R.drawable.delete_white, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals("BHP Group Ltd removed your watchlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.checkerInDb("ASX:BHP.AX"));
        assertEquals(R.drawable.plus_onet, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshReloadsTheQuote() {
        WebStandIn.Instrument bhp = stock();
        Activity detail = searchAndOpen("bhp");
        waitUntil("the quote", () -> text(detail, R.id.currentprice).equals("45.50"));
        // Changing the instrument after the first load makes the next quote request return the new
        // price.
        bhp.price = 44.10;
        detail.findViewById(R.id.fab).performClick();
        waitUntil("the new quote", () -> text(detail, R.id.currentprice).equals("44.10"));
        // 44.10 - 45.12 = -1.02, and -1.02 / 45.12 × 100 ≈ -2.26, so the figure turns red.
        assertEquals("-1.02 (-2.26)", text(detail, R.id.price_diff_change));
        assertEquals(Color.parseColor("#ff404a"), ((TextView) detail.findViewById(R.id.price_diff_change)).getCurrentTextColor());
    }

    @Test
    public void failingQuoteServiceLeavesFiguresAndChartEmpty() {
        stock();
        WebStandIn.fail("quote", 500);
        Activity detail = searchAndOpen("bhp");
        // A failed quote leaves nothing visible to wait for, so the wait is for the quote request
        // to have been made and for the news to finish.
        waitUntil("the quote and the news", () -> WebStandIn.requests().stream().anyMatch(url -> url.contains("/v7/finance/quote"))
                && detail.findViewById(R.id.nonews).getVisibility() == View.VISIBLE);
        // idle runs any task still queued after the failure before the empty fields are checked.
        idle();
        assertEquals("", text(detail, R.id.company_name));
        assertEquals("", text(detail, R.id.currentprice));
        assertEquals(null, ((LineChart) detail.findViewById(R.id.linechart)).getData());
    }

    private static int points(LineChart chart) {
        // Gives -1 while there is no chart data, which no expected count equals.
        return chart.getData() == null ? -1 : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getYVals().size();
    }

    /** BHP.AX, up 0.38 on the day, with eight closes from two years to the last day. */
    private static WebStandIn.Instrument stock() {
        WebStandIn.Instrument bhp = WebStandIn.addInstrument("BHP.AX", "ASX", 45.50, 45.12, 7_125_000);
        bhp.shortName = "BHP Group Ltd";
        bhp.longName = "BHP Group Limited";
        bhp.open = 45.30;
        bhp.marketCap = 230e9;
        bhp.pe = 15.2;
        bhp.eps = 2.97;
        bhp.beta = 1.1;
        // Seconds before LAST: about two years back, then shorter steps down to the last two
        // hours.
        long[] ago = {600 * DAY, 300 * DAY, 150 * DAY, 80 * DAY, 20 * DAY, 7200, 3600, 0};
        double[] close = {30, 39, 41, 43, 44, 45.20, 45.25, 45.50};
        for (int i = 0; i < ago.length; i++) {
            WebStandIn.addHistory("BHP.AX", LAST - ago[i], close[i]);
        }
        return bhp;
    }

    /** From the home screen's search, types a name and opens the first suggestion. */
    private static Activity searchAndOpen(String typed) {
        MainTabMenu home = startApp();
        home.findViewById(R.id.search_view).performClick();
        // The search screen is the activity that the tap on the search view started.
        Activity search = shown(shadowOf(home).getNextStartedActivity());
        ListView list = suggest(search.findViewById(R.id.search), typed);
        // Opens the first suggestion; the detail screen is the next activity the search screen
        // starts.
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(search);
    }

}
