// Stand-in for MPAndroidChart's ChartTouchListener (2.2 API): only its ChartGesture enum is used.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    /**
     * The library lists more gestures.
     */
    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
