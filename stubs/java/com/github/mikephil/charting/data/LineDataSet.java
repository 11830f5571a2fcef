// Stand-in for MPAndroidChart's LineDataSet (2.2 API): the entries of one line and how to draw it.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private List<Entry> yVals;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = Color.BLACK;

    public LineDataSet(List<Entry> yVals, String label) {
        // The label is dropped here, while the library keeps it.
        this.yVals = yVals;
    }

    public void setYVals(List<Entry> yVals) {
        this.yVals = yVals;
    }

    @Override
    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setCircleRadius(float circleRadius) {
        // Not drawn by this stand-in.
    }

    public void setLineWidth(float lineWidth) {
        // The width is kept as given, while the library clamps it to 0.2–10 and converts dp to
        // pixels.
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setValueTextSize(float valueTextSize) {
        // Not drawn by this stand-in.
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }
}
