/*
 * Formats Y-axis labels with exactly two decimals and no grouping; values below one lose the
 * leading zero, so 0.5 shows as .50.
 */
package com.daldatix.livestockmarket.app;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisFormatter() {
        mFormat = new DecimalFormat("#####.00");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
