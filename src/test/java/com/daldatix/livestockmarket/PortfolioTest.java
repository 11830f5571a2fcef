/*
 * Exercises the portfolio screens end to end: PortfolioList shows stored trades with a summary
 * after refreshing their prices, and Portfolio adds or edits one trade. Trades are written
 * straight into DataBaseCureency and quotes are seeded through WebStandIn, both after startApp and
 * before openList. openList then waits for the refresh and dismisses the first-visit overlay. A
 * round trip from list to editor follows a fixed order: a click starts the editor, nextPortfolio
 * brings it up, save finishes it, and returnTo hands its result to the list and waits for the next
 * refresh. Gestures are sent as raw touch events so swipes and the overlay react as they would to
 * a finger.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.activity.Portfolio;
import com.daldatix.livestockmarket.activity.PortfolioList;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daldatix.livestockmarket.web.WebStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The portfolio: its list and summary, adding, editing and deleting a trade (issue 9). */
public class PortfolioTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void listShowsEachTradeAndTheSummaryAtRefreshedPrices() {
        // Both seeded trades store a current price equal to their trade price, so every figure
        // below comes from the refreshed quotes.
        PortfolioList list = twoTrades();

        // Rows come out in the order the trades were stored, so the sold trade written first is
        // row 0.
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        View cba = rows.get(0);
        assertEquals("CBA.AX", text(cba, R.id.symbol));
        // A sold trade labels its price Sold @ and a bought one Bought @.
        assertEquals("Sold @", text(cba, R.id.bought));
        assertEquals("104", text(cba, R.id.currentprice));
        // The sold row has 5 units sold at 100 and now quoted at 104, so the loss is (104 - 100) x
        // 5 = 20, and 20 / 500 = 4.0%.
        assertEquals("Loss : 20.0(4.0%)", text(cba, R.id.lstxt));
        View bhp = rows.get(1);
        assertEquals("BHP.AX", text(bhp, R.id.symbol));
        assertEquals("BHP Group", text(bhp, R.id.company));
        assertEquals("(AX)", text(bhp, R.id.exg));
        assertEquals("10", text(bhp, R.id.qty));
        assertEquals("Bought @", text(bhp, R.id.bought));
        assertEquals("40", text(bhp, R.id.boughtprc));
        // The invested amount is units times trade price, 10 x 40 = 400.0; the market amount is
        // units times the refreshed price, 10 x 45 = 450.0.
        assertEquals("400.0", text(bhp, R.id.invstdamt));
        assertEquals("45", text(bhp, R.id.currentprice));
        assertEquals("450.0", text(bhp, R.id.mktamt));
        assertEquals("3/2/2024", text(bhp, R.id.date));
        // Bought at 40 and now at 45, the profit is (45 - 40) x 10 = 50, and 50 / 400 = 12.5%.
        assertEquals("Profit : 50.0(12.5%)", text(bhp, R.id.lstxt));
        // Totals add both rows whether bought or sold: invested 500 + 400 = 900, and market value
        // 5 x 104 + 450 = 970.
        assertEquals("Total Invested Amt. : 900.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Current Mkt. Value : 970.0", text(list, R.id.Curr_mkt_val));
        // The overall figure nets the rows, 50 - 20 = 30, and 30 / 900 = 3.333...%, shown to two
        // decimals as 3.33.
        assertEquals("Overall Profit : 30.0(3.33%)", text(list, R.id.plttl));
    }

    @Test
    public void addTradeFromTheSearchShowsItInTheListAndSummary() {
        MainTabMenu home = startApp();
        // The instrument is seeded after startApp but before the list opens; its short name is
        // what the editor shows as the company.
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.5, 44, 1000).shortName = "BHP Group";
        PortfolioList list = openList(home);
        // addport only starts the editor; nextPortfolio then brings it up from the recorded
        // Intent.
        list.findViewById(R.id.addport).performClick();
        Portfolio add = nextPortfolio(list);

        pick(add, "BHP");
        // The quote arrives asynchronously after the pick, and the current price field fills once
        // it does.
        waitUntil("the price", () -> "45.5".equals(text(add, R.id.cprice)));
        assertEquals("BHP Group", text(add, R.id.company_name));
        // The picked symbol is split in two: the symbol without its suffix, and the exchange
        // suffix on its own.
        assertEquals("BHP", text(add, R.id.stksymbol));
        assertEquals("AX", text(add, R.id.stkexg));
        ((EditText) add.findViewById(R.id.units)).setText("20");
        ((EditText) add.findViewById(R.id.price)).setText("41.25");
        // The month is zero-based, as DatePicker expects, so month 0 appears as 1 in the
        // day/month/year text.
        pickDate(add, 2024, 0, 15);
        assertEquals("15/1/2024", text(add, R.id.date));
        // Choosing Sell relabels the price caption with the sprice string.
        add.findViewById(R.id.radioSell).performClick();
        assertEquals(add.getString(R.string.sprice), text(add, R.id.tprice));
        // Saving finishes the editor; returnTo passes its result to the list, which then
        // refreshes.
        add.findViewById(R.id.save).performClick();
        returnTo(list, add);

        View row = rows(list).get(0);
        assertEquals("BHP.AX", text(row, R.id.symbol));
        assertEquals("BHP Group", text(row, R.id.company));
        // The new trade keeps its Sell type, its typed units and price, and its picked date.
        assertEquals("Sold @", text(row, R.id.bought));
        assertEquals("20", text(row, R.id.qty));
        assertEquals("41.25", text(row, R.id.boughtprc));
        assertEquals("15/1/2024", text(row, R.id.date));
        // Invested is 20 x 41.25 = 825.0; market value uses the seeded quote, 20 x 45.5 = 910.0.
        assertEquals("Total Invested Amt. : 825.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Current Mkt. Value : 910.0", text(list, R.id.Curr_mkt_val));
    }

    @Test
    public void editTradeShowsItAndSavesThatTradeOnly() {
        PortfolioList list = twoTrades();
        // Tapping the card of row 0, the sold trade, opens the editor on that trade.
        rows(list).get(0).findViewById(R.id.mycard).performClick();
        Portfolio edit = nextPortfolio(list);

        // In edit mode the symbol field shows the full stored symbol with its suffix, and the
        // current price is the refreshed 104.
        assertEquals("CBA.AX", text(edit, R.id.stksymbol));
        assertEquals("CBA Bank", text(edit, R.id.company_name));
        assertEquals("5", text(edit, R.id.units));
        assertEquals("100", text(edit, R.id.price));
        assertEquals("104", text(edit, R.id.cprice));
        assertEquals("4/2/2024", text(edit, R.id.date));
        // The stored Sell type checks the Sell radio and switches the units, price and date
        // captions to their selling form.
        assertTrue(((RadioButton) edit.findViewById(R.id.radioSell)).isChecked());
        assertFalse(((RadioButton) edit.findViewById(R.id.radioBuy)).isChecked());
        assertEquals(List.of("Selling Units", "Selling Price", "Selling Date"),
                List.of(text(edit, R.id.tunit), text(edit, R.id.tprice), text(edit, R.id.tdate)));
        ((EditText) edit.findViewById(R.id.units)).setText("8");
        ((EditText) edit.findViewById(R.id.price)).setText("99.5");
        // Only units and price have changed; the type and the date are kept.
        edit.findViewById(R.id.save).performClick();
        returnTo(list, edit);

        List<View> rows = rows(list);
        assertEquals("8", text(rows.get(0), R.id.qty));
        assertEquals("99.5", text(rows.get(0), R.id.boughtprc));
        assertEquals("4/2/2024", text(rows.get(0), R.id.date));
        // The other trade must be untouched, which shows that the save updated one record only.
        assertEquals("10", text(rows.get(1), R.id.qty));
        assertEquals("40", text(rows.get(1), R.id.boughtprc));
        // The new invested total is 8 x 99.5 = 796 plus the untouched 10 x 40 = 400, giving
        // 1196.0.
        assertEquals("Total Invested Amt. : 1196.0", text(list, R.id.ttl_Pur_Val));
    }

    @Test
    public void deleteTradeBySwipingRemovesItAndTheLastLeavesTheEmptyView() {
        PortfolioList list = twoTrades();

        // Swiping row 0 reveals its delete button; tapping it returns the toast, which names the
        // deleted symbol.
        View delete = swipeOpen(list, 0);
        assertEquals("Deleted CBA.AX", tap(delete));
        assertEquals(1, rows(list).size());
        assertEquals("BHP.AX", text(rows(list).get(0), R.id.symbol));
        // With one trade left, the summary stays and is recomputed from that trade alone: 400
        // invested, 450 market value, and a profit of 50 on 400, which is 12.5%.
        assertTrue(list.findViewById(R.id.summary).isShown());
        assertEquals("Total Invested Amt. : 400.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Current Mkt. Value : 450.0", text(list, R.id.Curr_mkt_val));
        assertEquals("Overall Profit : 50.0(12.5%)", text(list, R.id.plttl));
        // Deleting the last trade hides both the summary and the list, and shows the empty view.
        assertEquals("Deleted BHP.AX", tap(swipeOpen(list, 0)));
        assertEquals(0, rows(list).size());
        assertTrue(list.findViewById(R.id.empty_view).isShown());
        assertFalse(list.findViewById(R.id.summary).isShown());
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void emptyPortfolioShowsTheEmptyViewWhoseButtonAdds() {
        // No trades are seeded, so the list opens empty; openList still finds the overlay and taps
        // it away.
        PortfolioList list = openList(startApp());
        assertTrue(list.findViewById(R.id.empty_view).isShown());
        assertFalse(list.findViewById(R.id.summary).isShown());
        assertFalse(list.findViewById(R.id.my_recycler_view).isShown());
        // The empty view's own add button starts the editor, just as addport does.
        list.findViewById(R.id.add).performClick();
        assertEquals(Portfolio.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showcaseShowsOnceAndAgainFromTheHelpButton() {
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_portfolio);
        // The list is opened directly rather than through openList, so the overlay is still there
        // to be found.
        PortfolioList first = (PortfolioList) next(home);
        View showcase = showcase(first);
        assertTrue(showcase != null);
        // A touch on the overlay dismisses it.
        tapOn(showcase);
        assertEquals(null, showcase(first));
        first.findViewById(R.id.exit).performClick();
        assertTrue(first.isFinishing());

        // The second visit opens with no overlay: once dismissed, it is not shown again by itself.
        drawer(home, R.id.nav_portfolio);
        PortfolioList second = (PortfolioList) next(home);
        assertEquals(null, showcase(second));
        // The refresh button brings the overlay back on demand.
        second.findViewById(R.id.refresh).performClick();
        assertTrue(showcase(second) != null);
    }

    @Test
    public void aSingleTradeIsRefreshedAndShownAtTheNewPrice() {
        MainTabMenu home = startApp();
        // The stored current price equals the trade price, so a shown price of 42 can only come
        // from the refreshed quote.
        trade("BHP Group", "BHP.AX", "Buy", "10", "3/2/2024", "40", "40");
        WebStandIn.addInstrument("BHP.AX", "ASX", 42, 41, 1000);
        PortfolioList list = openList(home);
        assertEquals("42", text(rows(list).get(0), R.id.currentprice));
        // The market value is 10 x 42 = 420, the profit is 420 - 400 = 20, and 20 / 400 = 5.0%.
        assertEquals("Current Mkt. Value : 420.0", text(list, R.id.Curr_mkt_val));
        assertEquals("Overall Profit : 20.0(5.0%)", text(list, R.id.plttl));
    }

    @Test
    public void aFailedRefreshKeepsTheStoredPrices() {
        MainTabMenu home = startApp();
        // The stored current price of 38.5 differs from the quote of 42, so the checks can tell
        // which one is shown.
        trade("BHP Group", "BHP.AX", "Buy", "10", "3/2/2024", "40", "38.5");
        WebStandIn.addInstrument("BHP.AX", "ASX", 42, 41, 1000);
        // With quote requests set to fail, the seeded 42 is never delivered.
        WebStandIn.fail("quote", 500);
        PortfolioList list = openList(home);
        assertEquals("38.5", text(rows(list).get(0), R.id.currentprice));
        // Figures come from the stored price: (38.5 - 40) x 10 = -15, a loss of 15, and 15 / 400 =
        // 3.75%.
        assertEquals("Loss : 15.0(3.75%)", text(rows(list).get(0), R.id.lstxt));
    }

    @Test
    public void profitAndLossFollowTheTradeTypeAndThePriceMove() {
        MainTabMenu home = startApp();
        // The four trades cover each mix of Buy or Sell with a price that rose or fell.
        trade("Up Co", "UP.AX", "Buy", "3", "1/2/2024", "10.1", "10.1");
        trade("Down Co", "DN.AX", "Buy", "2", "1/2/2024", "50", "50");
        trade("Fell Co", "FL.AX", "Sell", "4", "1/2/2024", "20", "20");
        trade("Rose Co", "RS.AX", "Sell", "4", "1/2/2024", "25", "25");
        WebStandIn.addInstrument("UP.AX", "ASX", 13.47, 13, 1000);
        WebStandIn.addInstrument("DN.AX", "ASX", 45.5, 46, 1000);
        WebStandIn.addInstrument("FL.AX", "ASX", 18, 19, 1000);
        WebStandIn.addInstrument("RS.AX", "ASX", 26, 25, 1000);
        PortfolioList list = openList(home);

        List<View> rows = rows(list);
        // Bought 3 at 10.1 and now at 13.47, the profit is 3.37 x 3 = 10.11, and 10.11 / 30.3 =
        // 33.37%.
        assertEquals("Profit : 10.11(33.37%)", text(rows.get(0), R.id.lstxt));
        // Bought 2 at 50 and now at 45.5, the loss is 4.5 x 2 = 9 on 100 invested, which is 9.0%.
        assertEquals("Loss : 9.0(9.0%)", text(rows.get(1), R.id.lstxt));
        // A sale gains when the price falls: sold 4 at 20 and now at 18 gives 2 x 4 = 8 on 80,
        // which is 10.0%.
        assertEquals("Profit : 8.0(10.0%)", text(rows.get(2), R.id.lstxt));
        // A sale loses when the price rises: sold 4 at 25 and now at 26 gives 1 x 4 = 4 on 100,
        // which is 4.0%.
        assertEquals("Loss : 4.0(4.0%)", text(rows.get(3), R.id.lstxt));
        // The net is 10.11 - 9 + 8 - 4, a profit, though the last row is a loss.
        assertEquals("Overall Profit : 5.11(1.65%)", text(list, R.id.plttl));
        // The overall 1.65% above is 5.11 / (30.3 + 100 + 80 + 100) = 5.11 / 310.3, rounded to two
        // decimals.
        int up = list.getResources().getColor(R.color.mktup);
        int down = list.getResources().getColor(R.color.mktdown);
        // The status colour follows profit or loss, not the trade type: the profitable sale in row
        // 2 shares the up colour with the profitable buy in row 0.
        assertEquals(up, colour(rows.get(0)));
        assertEquals(down, colour(rows.get(1)));
        assertEquals(up, colour(rows.get(2)));
        assertEquals(down, colour(rows.get(3)));
    }

    @Test
    public void onlyOneRowStaysOpenAlsoAfterADeleteFurtherDown() {
        MainTabMenu home = startApp();
        // Twelve trades are enough that scrolling to the end changes which rows are laid out.
        for (int i = 0; i < 12; i++) {
            trade("Co " + i, "S" + i + ".AX", "Buy", "1", "1/2/2024", "10", "10");
        }
        PortfolioList list = openList(home);
        ((RecyclerView) list.findViewById(R.id.my_recycler_view)).scrollBy(0, 100000);
        // idle lets the layout settle after the scroll, so rows holds the rows now at the bottom.
        idle();
        // The last laid-out row is the last trade stored, and its delete toast names it.
        assertEquals("Deleted S11.AX", tap(swipeOpen(list, rows(list).size() - 1)));
        // After that delete, opening row 0 and then row 1 must close row 0, so its delete button
        // is no longer shown.
        View first = swipeOpen(list, 0);
        swipeOpen(list, 1);
        assertFalse(first.isShown());
    }

    @Test
    public void savingWithoutUnitsOrPriceIsRefused() {
        MainTabMenu home = startApp();
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.5, 44, 1000);
        PortfolioList list = openList(home);
        list.findViewById(R.id.addport).performClick();
        Portfolio add = nextPortfolio(list);
        pick(add, "BHP");
        // Save becomes enabled only once the quote has arrived, so this wait covers the whole
        // pick.
        waitUntil("the price", () -> add.findViewById(R.id.save).isEnabled());

        // With units and price both empty, units are checked first and named in the toast.
        add.findViewById(R.id.save).performClick();
        assertEquals("* Purchase Units is required.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.units)).setText("20");
        // Once units are filled, the price check fails next.
        add.findViewById(R.id.save).performClick();
        assertEquals("* Purchase Price is required.", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the editor open and writes nothing to the database.
        assertFalse(add.isFinishing());
        assertEquals(0, new DataBaseCureency(context()).getStcoksPortfolio().size());
    }

    @Test
    public void aFailedQuoteLeavesSaveDisabled() {
        MainTabMenu home = startApp();
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.5, 44, 1000).shortName = "BHP Group";
        // The instrument exists so the search finds it, but quote requests fail, so the pick gets
        // a name and no price.
        WebStandIn.fail("quote", 500);
        PortfolioList list = openList(home);
        list.findViewById(R.id.addport).performClick();
        Portfolio add = nextPortfolio(list);
        pick(add, "BHP");
        // Waiting for the quote request to appear in the request log, and then running 500 ms of
        // main-looper time, lets the failed response be handled before the checks.
        waitUntil("the quote request", () -> WebStandIn.requests().stream().anyMatch(u -> u.contains("/v7/finance/quote")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("BHP Group", text(add, R.id.company_name));
        // The current price stays empty and Save stays disabled because no quote was received.
        assertEquals("", text(add, R.id.cprice));
        assertFalse(add.findViewById(R.id.save).isEnabled());
    }

    @Test
    public void aFailedQuoteAfterAnEarlierPickDisablesSaveAndSaysSo() {
        MainTabMenu home = startApp();
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.5, 44, 1000).shortName = "BHP Group";
        WebStandIn.addInstrument("CBA.AX", "ASX", 104, 108, 1000).shortName = "CBA Bank";
        PortfolioList list = openList(home);
        list.findViewById(R.id.addport).performClick();
        Portfolio add = nextPortfolio(list);
        pick(add, "BHP");
        // The first pick succeeds and enables Save, so the later checks show a failure turning it
        // off again.
        waitUntil("the price", () -> add.findViewById(R.id.save).isEnabled());

        // Failure is switched on only for the second pick.
        WebStandIn.fail("quote", 500);
        pick(add, "CBA");
        // The wait matches only a quote request naming the second symbol, so the earlier
        // successful request cannot satisfy it.
        waitUntil("the quote request", () -> WebStandIn.requests().stream().anyMatch(u -> u.contains("/v7/finance/quote") && u.contains("CBA")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("CBA Bank", text(add, R.id.company_name));
        assertFalse(add.findViewById(R.id.save).isEnabled());
        // The failed quote also shows a connection toast.
        assertEquals("our server is down or internet connection is not available", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Stores a trade on the ASX ("AX") as the add screen does. */
    private static void trade(String company, String symbol, String type, String units, String date, String price,
                              String currentPrice) {
        // Writes straight to DataBaseCureency, so the trade is there when the list first loads;
        // the stored current price is what shows if no refresh succeeds.
        new DataBaseCureency(context()).addStocksPortfolio(new PortofolioGetSet(company, symbol, "", type, units, date,
                price, currentPrice, "", "+", "AX"));
    }

    /** A sold CBA and a bought BHP, both with quotes, in the list opened from the drawer. */
    private static PortfolioList twoTrades() {
        // startApp comes first, because its splash prepares the database the trades are written
        // to.
        MainTabMenu home = startApp();
        trade("CBA Bank", "CBA.AX", "Sell", "5", "4/2/2024", "100", "100");
        trade("BHP Group", "BHP.AX", "Buy", "10", "3/2/2024", "40", "40");
        // The quotes of 104 and 45 differ from the stored prices, so refreshed figures can be told
        // apart from stored ones.
        WebStandIn.addInstrument("CBA.AX", "ASX", 104, 108, 1000);
        WebStandIn.addInstrument("BHP.AX", "ASX", 45, 44, 1000);
        return openList(home);
    }

    /** Opens the portfolio from the drawer, lets its price refresh finish and taps the first-visit showcase away. */
    private static PortfolioList openList(MainTabMenu home) {
        drawer(home, R.id.nav_portfolio);
        PortfolioList list = (PortfolioList) next(home);
        // The progress bar goes to GONE when the price refresh ends; rows read before then could
        // still show stored prices.
        waitUntil("the price refresh", () -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // tapOn needs a view: on a visit where the overlay is not shown, showcase returns null and
        // tapOn fails, so this helper suits only the first visit to the list in a test.
        tapOn(showcase(list));
        return list;
    }

    /** Follows the list to the Portfolio screen it started, as the front window (its search box needs it). */
    private static Portfolio nextPortfolio(PortfolioList list) {
        // Robolectric records the start without running it, so the editor is brought up from the
        // recorded Intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Portfolio.class.getName(), intent.getComponent().getClassName());
        return (Portfolio) shown(intent);
    }

    /** Hands a finished screen's result back to the list, as Android does when it closes. */
    private static void returnTo(PortfolioList list, Activity from) {
        // The editor must have finished, as it does after a successful save, before its result is
        // passed on.
        assertTrue(from + " still open", from.isFinishing());
        // Robolectric does not deliver results between activities by itself; receiveResult gives
        // the list the editor's starting Intent, result code and result Intent.
        shadowOf(list).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // The list refreshes prices on return, so this waits again before rows are read.
        waitUntil("the price refresh", () -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** Types into the search box and taps the first suggestion's row. */
    private static void pick(Portfolio add, String typed) {
        ListView suggestions = suggest(add.findViewById(R.id.search), typed);
        // The first suggestion is clicked by position, as a user's tap on the top row would be.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, suggestions.getItemIdAtPosition(0));
        // idle runs the main-thread work the click posted.
        idle();
    }

    /** Taps the date and sets one in the picker it opens. */
    private static void pickDate(Portfolio add, int year, int month, int day) {
        add.findViewById(R.id.date).performClick();
        idle();
        // The cast fails if the date field opened any other dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        // The positive button hands the date to the screen, and idle lets the field update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The overlay is found by this exact text, so it must match the app's showcase text word for
     * word.
     */
    private static final String SHOWCASE = "Use Add to put a stock in your portfolio. Tap a stock to edit it, or swipe it left or right to delete it.";

    /** The showcase overlay on the activity's window, or null. */
    private static View showcase(Activity activity) {
        return overlayWith(activity, SHOWCASE);
    }

    /** A finger down and up in the middle of a view. */
    private static void tapOn(View view) {
        // Raw down and up events at the centre, 50 ms apart, reach touch handlers that
        // performClick would bypass.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Drags a row to the right on the list, which opens it on its delete button, and returns that
     * button once shown; the button's shake plays on this row.
     */
    private static View swipeOpen(PortfolioList list, int index) {
        RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
        View row = rows(list).get(index);
        View delete = row.findViewById(R.id.btnDelete);
        // The shake starts by putting the button's scale back to 1: a mark shows where it played.
        delete.setScaleX(0.5f);
        long t = SystemClock.uptimeMillis();
        // Events go to the RecyclerView in its own coordinates, so y is the row's middle measured
        // within the list.
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts 10 px from the left and moves to 30% and then 80% of the row's width.
        float[] xs = {10, row.getWidth() * 0.3f, row.getWidth() * 0.8f};
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, xs[2], y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, xs[2], y, 0));
        // The button must be visible right after the drag.
        assertTrue(delete.isShown());
        // 700 ms of main-looper time lets the shake finish; a scale back at 1 shows it played on
        // this row's button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1f, delete.getScaleX(), 0.001f);
        return delete;
    }

    /** Taps a view and returns the toast it shows. */
    private static String tap(View view) {
        // Clearing earlier toasts makes sure the returned text comes from this tap; the result is
        // null if none was shown.
        ShadowToast.reset();
        view.performClick();
        // One second of main-looper time lets the delete finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowToast.getTextOfLatestToast();
    }

    private static int colour(View row) {
        // The mktstatus background must be a plain ColorDrawable for its colour to be read; any
        // other drawable makes the cast fail.
        return ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.mktstatus).getBackground()).getColor();
    }

    private static List<View> rows(PortfolioList list) {
        // Only the child views the RecyclerView has laid out are returned, in screen order, so
        // after a scroll index 0 is the top visible row and not the first trade.
        RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    private static String text(View view, int id) {
        // The view found must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

}
