// Stand-in for MPAndroidChart's Highlight (2.2 API): handed to MarkerView.refreshContent with the touched
// value; nothing reads it, so it keeps no state.
package com.github.mikephil.charting.highlight;

public class Highlight {

    public Highlight(int xIndex, int dataSetIndex) {
    }
}
