/*
 * Drives the EMI calculator opened from the drawer. fill types an amount, a rate and a tenure
 * through type; a tap on calculate shows the results, and a tap on schedule opens EmiScheduler
 * with a table of months. For 100,000 at 12 % a year over one year, the monthly rate is 1 % and
 * EMI = 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈ 8,884.88, the figure most tests expect. The
 * checks on empty, unreadable and zero inputs apply to both calculate and schedule.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.daldatix.livestockmarket.myemi.EmiScheduler;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The EMI calculator (drawer) and its schedule. */
public class EmiTest extends AppTest {

    /** Opens the calculator from the home screen's drawer. */
    private static Activity emi() {
        Activity home = startApp();
        drawer(home, R.id.nav_emicalculator);
        return next(home);
    }

    /** Types into a field as a user does: tap it (it takes the focus), then type. */
    private static void type(Activity emi, int id, String text) {
        EditText field = emi.findViewById(id);
        // Takes the focus first, as a tap would, before the text changes.
        field.requestFocus();
        // Robolectric's activity reports only the focus a test names.
        shadowOf(emi).setCurrentFocus(field);
        field.setText(text);
    }

    private static void fill(Activity emi, String amount, String rate, String tenure) {
        // Amount, rate and tenure in that order, so the tenure field ends up with the focus.
        type(emi, R.id.pa, amount);
        type(emi, R.id.ir, rate);
        type(emi, R.id.repayment, tenure);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle lets the click's work finish before the caller reads the screen.
        idle();
    }


    /** Monthly EMI, total interest, total payable and principal as shown. */
    private static List<String> results(Activity emi) {
        return Arrays.asList(text(emi, R.id.monthlyEmi), text(emi, R.id.total_i_p), text(emi, R.id.total_payable), text(emi, R.id.total_principal));
    }

    @Test
    public void calculateShowsTheMonthlyEmiTotalsAndPie() {
        Activity emi = emi();
        fill(emi, "100000", "12", "1");
        click(emi, R.id.calculate);

        // The total payable is 8,884.88 × 12 ≈ 106,618.55; less the 100,000 principal, that leaves
        // 6,618.55 of interest.
        assertEquals(Arrays.asList("8,884.88", "6,618.55", "106,618.55", "100,000"), results(emi));
        PieChart pie = emi.findViewById(R.id.chart_container);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The pie holds whole percents: 100,000 / 106,618.55 ≈ 93.8 % becomes 94, and the
        // interest's 6.2 % becomes 6.
        assertEquals(94f, pie.getData().getDataSet().getYVals().get(0).getVal(), 0f);
        assertEquals(6f, pie.getData().getDataSet().getYVals().get(1).getVal(), 0f);
    }

    @Test
    public void eachRateUnitGivesItsMonthlyRate() {
        Activity emi = emi();
        Spinner unit = emi.findViewById(R.id.spinner);
        // There are four rate units, in the same order as the rates below.
        assertEquals(4, unit.getCount());
        // 12 % a year, 6 % a half-year, 4 % per 4 months and 1 % a month are all 1 % a month.
        String[] rates = {"12", "6", "4", "1"};
        for (int i = 0; i < 4; i++) {
            unit.setSelection(i);
            idle();
            fill(emi, "100000", rates[i], "1");
            click(emi, R.id.calculate);
            // The unit's name is the assertion message, so a failure names the unit that broke.
            assertEquals(unit.getItemAtPosition(i).toString(), "8,884.88", text(emi, R.id.monthlyEmi));
        }
    }

    @Test
    public void tenureInMonths() {
        Activity emi = emi();
        // Switching the tenure to months makes 12 mean the same single year.
        click(emi, R.id.tenure_monthly);
        fill(emi, "100000", "12", "12");
        click(emi, R.id.calculate);
        assertEquals("8,884.88", text(emi, R.id.monthlyEmi));
    }

    @Test
    public void eachCheckGivesItsMessageAndNoResult() {
        Activity emi = emi();
        // Each row holds the amount, rate and tenure, then the expected toast. A lone "." cannot
        // be read as a number and gets the same message as an empty field. 50.5 is just over the
        // 50 % limit.
        String[][] cases = {
                {"100000", "12", "", "Please Enter Values"},
                {"100000", ".", "1", "Please Enter Values"},
                {"0", "12", "1", "Amount cannot be zero"},
                {"100000", "12", "0", "Repayment Tenure cannot be zero"},
                {"100000", "0", "1", "Interest Rate cannot be zero"},
                {"100000", "50.5", "1", "Interest Rate must be equal or less than 50%"},
        };
        for (String[] c : cases) {
            fill(emi, c[0], c[1], c[2]);
            click(emi, R.id.calculate);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No monthly EMI is shown for a refused input.
            assertEquals("", text(emi, R.id.monthlyEmi));
            // The schedule makes the same checks before it opens.
            ShadowToast.reset();
            click(emi, R.id.schedule);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No activity was started, so the schedule did not open.
            assertNull(shadowOf(emi).getNextStartedActivity());
        }
    }

    @Test
    public void resetClearsInputsResultsAndPie() {
        Activity emi = emi();
        fill(emi, "100000", "12", "1");
        click(emi, R.id.calculate);
        click(emi, R.id.reset);

        assertEquals(Arrays.asList("", "", ""), Arrays.asList(text(emi, R.id.pa), text(emi, R.id.ir), text(emi, R.id.repayment)));
        assertEquals(Arrays.asList("", "", "", ""), results(emi));
        // The pie is hidden again, not just emptied.
        assertEquals(View.GONE, emi.findViewById(R.id.chart_container).getVisibility());
    }

    @Test
    public void shareOpensTheScreenshotForAViewerToRead() {
        Activity emi = emi();
        fill(emi, "100000", "12", "1");
        click(emi, R.id.calculate);
        click(emi, R.id.share);

        Intent view = started(emi);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // A content URI with read access; a file URI throws from Android 7 on.
        assertTrue(view.getDataString(), view.getDataString().startsWith("content://com.daldatix.livestockmarket.fileprovider/screenshots/"));
        // Masking ignores any other flags; only the read grant is required.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void scheduleListsEveryMonthDownToAZeroBalance() {
        Activity emi = emi();
        fill(emi, "100000", "12", "1");
        click(emi, R.id.schedule);
        Activity schedule = next(emi);
        assertTrue(schedule instanceof EmiScheduler);

        TableLayout table = schedule.findViewById(R.id.tableLayout);
        // One header row plus one row for each of the 12 months.
        assertEquals(13, table.getChildCount());
        assertEquals(Arrays.asList("Mth", "Principal", "Interest", "Balance"), texts(table.getChildAt(0)));
        // Month 1: interest is 100,000 × 1 % = 1,000, principal is 8,884.88 − 1,000 = 7,884.88,
        // and the balance is 100,000 − 7,884.88 = 92,115.12.
        assertEquals(Arrays.asList("1", "7,884.88", "1,000", "92,115.12"), texts(table.getChildAt(1)));
        // Month 2 charges 1 % of 92,115.12, so more of the same EMI goes to principal.
        assertEquals(Arrays.asList("2", "7,963.73", "921.15", "84,151.39"), texts(table.getChildAt(2)));
        List<String> last = texts(table.getChildAt(12));
        assertEquals("12", last.get(0));
        // The last month brings the balance to exactly 0.
        assertEquals("0", last.get(3));
    }
}
