// Stand-in for MPAndroidChart's PercentFormatter (2.2 API): writes a value as a percentage, e.g. "42.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private DecimalFormat format = new DecimalFormat("#0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
