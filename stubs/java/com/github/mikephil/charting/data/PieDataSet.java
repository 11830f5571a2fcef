// Stand-in for MPAndroidChart's PieDataSet (2.2 API): the slice values and their colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private List<Entry> yVals;
    /**
     * The colours are null until set, while the library starts with one default colour.
     */
    private List<Integer> colors;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setSliceSpace(float sliceSpace) {
        // The slices always touch.
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
