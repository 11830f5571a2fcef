/*
 * Checks the stock search screen opened from the home screen's search view. Typed text fetches
 * matches through WebStandIn and lists them as name:symbol, and picking one opens the detail
 * screen and closes the search. A second test makes one search fail and confirms that the popup
 * stays closed with no items. It then shows that a later search in the same box succeeds, so the
 * failure leaves nothing behind.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.web.WebStandIn;

import org.junit.Test;

import java.util.List;

public class SearchTest extends AppTest {

    @Test
    public void typingListsMatchesAndPickingOneOpensItsDetail() {
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.12, 45.46, 1000).shortName = "BHP Group Ltd";
        WebStandIn.addInstrument("CBA.AX", "ASX", 100, 99, 1000).shortName = "Commonwealth Bank";
        MainTabMenu home = startApp();
        home.findViewById(R.id.search_view).performClick();
        // The click only starts the search screen; shown brings it up from the recorded Intent so
        // its box can be typed into.
        Activity search = shown(shadowOf(home).getNextStartedActivity());
        AutoCompleteTextView box = search.findViewById(R.id.search);

        ListView list = suggest(box, "bhp");
        // Each suggestion reads short name, colon, symbol.
        assertEquals(List.of("BHP Group Ltd:BHP.AX"), texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailPageAPIS.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets the symbol under the url key and the name under stockName.
        assertEquals("BHP.AX", intent.getStringExtra("url"));
        assertEquals("BHP Group Ltd", intent.getStringExtra("stockName"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void failingSearchListsNothingAndTheNextSearchWorks() {
        WebStandIn.fail("search", 500);
        MainTabMenu home = startApp();
        home.findViewById(R.id.search_view).performClick();
        Activity search = shown(shadowOf(home).getNextStartedActivity());
        AutoCompleteTextView box = search.findViewById(R.id.search);
        // A one-element array lets the anonymous observer set a flag that the test can read.
        boolean[] invalidated = {false};
        box.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                invalidated[0] = true;
            }
        });

        box.setText("bhp");
        waitUntil("the search", () -> invalidated[0]);
        assertFalse(box.isPopupShowing());
        assertEquals(0, box.getAdapter().getCount());

        // Once WebStandIn is cleared and given an instrument, a shorter query in the same box must
        // list it.
        WebStandIn.clear();
        WebStandIn.addInstrument("BHP.AX", "ASX", 45.12, 45.46, 1000).shortName = "BHP Group Ltd";
        assertEquals(List.of("BHP Group Ltd:BHP.AX"), texts(suggest(box, "bh")));
    }
}
