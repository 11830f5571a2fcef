/*
 * Exercises the commodity list and the all-stock-markets screen, both reached from the home
 * drawer. open starts the app, picks a drawer item and returns the activity that started; index
 * registers an index quote along with the id the region pages request, kept in its google field.
 * The all-stock tests move through the seven region tabs by the tab strip, wait for each page
 * fragment with page, then read its card list, and the country tests go on through a page's fab to
 * a country dialog and a single-country screen. WebStandIn.fail makes requests answer 500 so the
 * empty-list and closed-wait paths can be checked.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.AllStock;
import com.daldatix.livestockmarket.activity.Commodity;
import com.daldatix.livestockmarket.gsm.GSMSingleCountry;
import com.daldatix.livestockmarket.web.WebStandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Commodities and all stock markets (drawer). */
public class MarketsTest extends AppTest {

    private static Activity open(int drawerItem) {
        Activity home = startApp();
        drawer(home, drawerItem);
        // The activity the home screen started after the drawer click.
        return next(home);
    }

    private static void index(String symbol, String google, String name, double price, double previousClose) {
        // The exchange is INDEX and volume 0; google holds the id region pages ask for, which
        // differs from the symbol.
        WebStandIn.addInstrument(symbol, "INDEX", price, previousClose, 0).google = google;
        // The name is set on the same stored instrument, looked up again by symbol.
        WebStandIn.instrument(symbol).shortName = name;
    }

    @Test
    public void commoditiesListTheirQuotesAndMarkAFall() {
        WebStandIn.addInstrument("GC=F", "CMX", 2350.50, 2340.00, 0).shortName = "Gold";
        WebStandIn.addInstrument("CL=F", "NYM", 78.20, 79.00, 0).shortName = "Crude Oil";
        Activity commodity = open(R.id.nav_commodity);
        assertTrue(commodity instanceof Commodity);

        RecyclerView list = commodity.findViewById(R.id.card_recycler_view);
        waitUntil("commodity rows", () -> list.getChildCount() == 2);
        // Gold: 2350.50 - 2340.00 = 10.50 and 10.50 / 2340.00 ≈ 0.45 percent, with the price
        // grouped as 2,350.50; crude: 78.20 - 79.00 = -0.80 and -0.80 / 79.00 ≈ -1.01 percent.
        // Commodity rows show the name, not the symbol.
        assertEquals(Arrays.asList(
                Arrays.asList("Gold", "2,350.50", "10.50", "0.45"),
                Arrays.asList("Crude Oil", "78.20", "-0.80", "-1.01")), rows(list));
        TextView riseChange = list.getChildAt(0).findViewById(R.id.priceChange);
        TextView fallChange = list.getChildAt(1).findViewById(R.id.priceChange);
        TextView fallPercent = list.getChildAt(1).findViewById(R.id.perChange);
        // A rising change and a falling change and percent use two distinct colours, checked by
        // exact value.
        assertEquals(Color.parseColor("#14A93B"), riseChange.getCurrentTextColor());
        assertEquals(Color.parseColor("#E60909"), fallChange.getCurrentTextColor());
        assertEquals(Color.parseColor("#E60909"), fallPercent.getCurrentTextColor());
        // The spinner must be hidden once the rows are in.
        assertEquals(View.GONE, commodity.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void failingCommodityServiceShowsNoRowsAndStopsWaiting() {
        WebStandIn.addInstrument("GC=F", "CMX", 2350.50, 2340.00, 0).shortName = "Gold";
        // Quote requests answer 500, so no rows ever come; the wait is therefore on the spinner,
        // not on rows.
        WebStandIn.fail("quote", 500);
        Activity commodity = open(R.id.nav_commodity);

        waitUntil("progress hidden", () -> commodity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) commodity.findViewById(R.id.card_recycler_view)).getChildCount());
    }

    /** The page fragment of a region tab, as FragmentPagerAdapter tags it. */
    private static View page(Activity allStock, int position) {
        // Null until the tab's fragment exists, and its view may still be null, so callers poll it
        // inside waitUntil.
        Fragment fragment = page((AppCompatActivity) allStock, position);
        return fragment == null ? null : fragment.getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.card_recycler_view);
    }

    @Test
    public void eachRegionTabListsItsIndices() {
        // One index of each region's list, by the id the region asks for.
        String[][] regions = {
                {"^DJI", "INDEXDJX:.DJI", "Dow Jones Industrial Average"},
                {"^AXJO", "INDEXASX:XJO", "ASX 200"},
                {"^SSMI", "INDEXSWX:SMI", "Swiss Market Index"},
                {"^BSESN", "INDEXBOM:SENSEX", "BSE Sensex"},
                {"^BVSP", "INDEXBVMF:IBOV", "Bovespa"},
                {"^J203", "JSE:JSE", "JSE All Share"},
                {"^TBFSI", "TADAWUL:TBFSI", "Tadawul Banks"},
        };
        for (String[] region : regions) {
            // Each region gets one index, all priced 1200.50 over 1210.00.
            index(region[0], region[1], region[2], 1200.50, 1210.00);
        }
        // ^DJI gets its own prices so the USA row can be checked against the same -57.94 and -0.15
        // figures as the home screen.
        WebStandIn.instrument("^DJI").price = 38589.16;
        WebStandIn.instrument("^DJI").previousClose = 38647.10;
        Activity allStock = open(R.id.nav_asx_stock);
        assertTrue(allStock instanceof AllStock);

        TabLayout tabs = allStock.findViewById(R.id.tab_layout);
        assertEquals(7, tabs.getTabCount());
        String[] titles = {"USA", "Australia", "Europe", "Asia", "Latin America", "Africa", "Middle East"};
        for (int i = 0; i < 7; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            final int position = i;
            // The caret is stripped because page rows show the bare symbol.
            final String symbol = regions[i][0].replace("^", "");
            // Pages load after the click, so this waits until the fragment exists and its texts
            // include the symbol.
            waitUntil(titles[i] + " quotes", () -> page(allStock, position) != null
                    && texts(page(allStock, position)).contains(symbol));
            // Each page must show just the one index given a quote.
            assertEquals(titles[i], 1, list(page(allStock, i)).getChildCount());
            if (i == 0) {
                List<String> usa = texts(list(page(allStock, 0)).getChildAt(0));
                assertTrue(usa.toString(), usa.containsAll(Arrays.asList("DJI", "Dow Jones Industrial Average", "38589.16", "-57.94", "-0.15")));
            }
        }
        assertNull(System.getProperty("http.proxyHost"));
        // Each region asks for its symbols as a plain comma list.
        for (String url : WebStandIn.requests()) {
            if (url.contains("/finance?q=")) {
                // The query after q= may hold only letters, digits, underscore, colon, dot, comma
                // and hyphen, so the ids go out joined by commas with no spaces or escapes.
                assertTrue(url, url.substring(url.indexOf("q=") + 2).matches("[\\w:.,-]+"));
            }
        }
    }

    @Test
    public void aRegionsCountryListOpensThatCountrysQuotes() {
        index("^ATX", "INDEXVIE:ATX", "Austrian Traded Index", 3650.20, 3620.10);
        index("^AXJO", "INDEXASX:XJO", "ASX 200", 7724.30, 7752.50);
        Activity allStock = open(R.id.nav_asx_stock);
        TabLayout tabs = allStock.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Tab 2 is Europe; the wait is only for its fragment to exist.
        waitUntil("Europe page", () -> page(allStock, 2) != null);

        // The page's fab opens the country dialog, and idle lets it show.
        page(allStock, 2).findViewById(R.id.fab).performClick();
        idle();
        Dialog countries = ShadowDialog.getLatestDialog();
        RecyclerView countryList = countries.findViewById(R.id.card_recycler_view);
        waitUntil("country rows", () -> countryList.getChildCount() > 0);
        // Austria is the first country row of the Europe list.
        assertEquals(Arrays.asList("Austria"), rows(countryList).get(0));

        countryList.getChildAt(0).performClick();
        Activity country = next(allStock);
        assertTrue(country instanceof GSMSingleCountry);
        // The country screen is titled with the country picked.
        assertEquals("Austria", ((AppCompatActivity) country).getSupportActionBar().getTitle());
        RecyclerView quotes = country.findViewById(R.id.card_recycler_view);
        waitUntil("Austria quotes", () -> quotes.getChildCount() == 1);
        // 3650.20 - 3620.10 = 30.10, and 30.10 / 3620.10 ≈ 0.83 percent.
        assertTrue(texts(quotes.getChildAt(0)).toString(), texts(quotes.getChildAt(0)).containsAll(Arrays.asList("ATX", "Austrian Traded Index", "3650.20", "30.10", "0.83")));
        assertNull(System.getProperty("http.proxyHost"));
        // Once the country quotes are in, the most recent dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failingQuotePagesLeaveTheListsEmptyAndCloseTheWait() {
        index("^NZ50", "NZE:NZ50G", "NZX 50 Gross", 11569.05, 11602.33);
        // Every finance request answers 500.
        WebStandIn.fail("finance", 500);
        Activity allStock = open(R.id.nav_asx_stock);
        waitUntil("USA page", () -> page(allStock, 0) != null && list(page(allStock, 0)).getAdapter() != null);
        // The USA page still gets an adapter, with zero rows.
        assertEquals(0, list(page(allStock, 0)).getChildCount());

        ((ViewGroup) ((TabLayout) allStock.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        waitUntil("Australia page", () -> page(allStock, 1) != null);
        page(allStock, 1).findViewById(R.id.fab).performClick();
        idle();
        RecyclerView countryList = ShadowDialog.getLatestDialog().findViewById(R.id.card_recycler_view);
        // The Australia country list has two rows; the second is opened.
        waitUntil("country rows", () -> countryList.getChildCount() == 2);
        countryList.getChildAt(1).performClick();
        Activity country = next(allStock);
        // Even with the quote request failing, the wait dialog must close, and the country list
        // stays empty.
        waitUntil("wait dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) country.findViewById(R.id.card_recycler_view)).getChildCount());
    }
}
