// Stand-in for MPAndroidChart's Legend (2.2 API): the charts here draw no legend, so setEnabled changes nothing.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
        // No legend is drawn by this stand-in.
    }
}
