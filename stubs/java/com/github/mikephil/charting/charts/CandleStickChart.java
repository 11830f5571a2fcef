// Stand-in for MPAndroidChart's CandleStickChart (2.2 API): the code only declares a field of this type.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This draws nothing, unlike the library's chart, which draws candles from its data.
 */
public class CandleStickChart extends View {

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
