// Stand-in for MPAndroidChart's YAxis (2.2 API): the settings LineChart uses to draw the y labels, grid and axis line.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {

    public enum YAxisLabelPosition {
        INSIDE_CHART
    }

    private boolean enabled = true;
    private YAxisValueFormatter valueFormatter;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private int gridColor = Color.LTGRAY;
    private int textColor = Color.BLACK;
    private float yOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValueFormatter(YAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Writes a value with the formatter given, or plainly when there is none. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setPosition(YAxisLabelPosition position) {
        // The labels are always drawn inside the chart.
    }

    /**
     * The count is kept as given, whereas the library clamps it to between 2 and 25.
     */
    public void setLabelCount(int labelCount, boolean force) {
        // The labels are always spread evenly from the lowest to the highest value.
        this.labelCount = labelCount;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * The offset is stored as given, whereas the library converts it from dp to pixels.
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
