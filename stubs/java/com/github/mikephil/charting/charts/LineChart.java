// Stand-in for MPAndroidChart's LineChart (2.2 API): a View that holds the LineData it is given and draws
// each data set as a line through its entries (filled below when asked), the left axis labels and grid,
// the x labels, and the MarkerView over the value last touched. No zoom or drag.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {

    private LineData data;
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    /**
     * This is only kept for callers to configure, since the stub never draws a right axis, while
     * the library draws one by default.
     */
    private YAxis axisRight = new YAxis();
    /**
     * This is never drawn by the stub, unlike the library, which draws a legend by default.
     */
    private Legend legend = new Legend();
    private MarkerView markerView;
    private String noDataText = "No chart data available.";
    private String description = "";
    private boolean touchEnabled = true;
    private boolean drawMarkerViews = true;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float phaseX = 1f;
    private int highlightIndex = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        highlightIndex = -1;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setDrawMarkerViews(boolean drawMarkerViews) {
        this.drawMarkerViews = drawMarkerViews;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        // Not drawn by this stand-in.
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        // There is no drag in this stand-in.
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        // There is no zoom in this stand-in.
    }

    public void setPinchZoom(boolean pinchZoom) {
        // There is no zoom in this stand-in.
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        // Not drawn by this stand-in.
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Reveals the lines from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || getCount() == 0) {
            return super.onTouchEvent(event);
        }
        RectF content = getContentRect();
        int count = getCount();
        int index = count == 1 ? 0 : Math.round((event.getX() - content.left) / content.width() * (count - 1));
        highlightIndex = Math.max(0, Math.min(count - 1, index));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10f * density);
        RectF content = getContentRect();
        int count = getCount();
        if (count == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF555555);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        // The y range comes from the data alone here, while the library's y axis by default also
        // leaves space above and below the data.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (max == min) {
            max = max + 1f;
            min = min - 1f;
        }

        if (axisLeft.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            int labels = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < labels; i++) {
                float value = min + (max - min) * i / (labels - 1);
                float y = yFor(value, min, max, content);
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(1f);
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setColor(axisLeft.getTextColor());
                float textY = Math.max(content.top + paint.getTextSize(), y - axisLeft.getYOffset() * density);
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left + 4f * density, textY, paint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                paint.setColor(axisLeft.getAxisLineColor());
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }

        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), min, max, content, density);
        }

        // The x labels and axis line sit along the bottom of the content area with no vertical
        // grid lines here. The library's x axis sits at the top by default and draws grid lines.
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1f);
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, content.bottom - 1f, content.right, content.bottom - 1f, paint);
            }
            List<String> xVals = data.getXVals();
            if (xVals != null) {
                paint.setColor(xAxis.getTextColor());
                int step = xAxis.getSpaceBetweenLabels() + 1;
                for (int i = 0; i < xVals.size() && i < count; i += step) {
                    String label = xVals.get(i);
                    float width = paint.measureText(label);
                    float x = xFor(i, count, content) - width / 2f;
                    if (xAxis.isAvoidFirstLastClippingEnabled()) {
                        x = Math.max(content.left, Math.min(content.right - width, x));
                    }
                    canvas.drawText(label, x, content.bottom - xAxis.getXOffset() * density, paint);
                }
            }
        }

        if (description != null && description.length() > 0) {
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right - 4f * density, content.bottom - 4f * density, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }

        if (drawMarkerViews && markerView != null && highlightIndex >= 0
                && highlightIndex < data.getDataSetByIndex(0).getYVals().size()) {
            Entry entry = data.getDataSetByIndex(0).getYVals().get(highlightIndex);
            float x = xFor(highlightIndex, count, content);
            float y = yFor(entry.getVal(), min, max, content);
            markerView.refreshContent(entry, new Highlight(highlightIndex, 0));
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Only the line and its optional fill are drawn. The library's line data sets also draw
     * circles at the entries and value labels by default, which this stub never does.
     */
    private void drawDataSet(Canvas canvas, ILineDataSet set, float min, float max, RectF content, float density) {
        List<Entry> entries = set.getYVals();
        int count = getCount();
        int shown = Math.max(1, (int) Math.ceil(entries.size() * phaseX));
        Path line = new Path();
        for (int i = 0; i < shown && i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xFor(e.getXIndex(), count, content);
            float y = yFor(e.getVal(), min, max, content);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled() && entries.size() > 0) {
            Path fill = new Path(line);
            fill.lineTo(xFor(entries.get(Math.min(shown, entries.size()) - 1).getXIndex(), count, content), content.bottom);
            fill.lineTo(xFor(entries.get(0).getXIndex(), count, content), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                Rect bounds = new Rect();
                content.roundOut(bounds);
                drawable.setBounds(bounds);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getCount() {
        int count = 0;
        if (data != null) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                count = Math.max(count, data.getDataSetByIndex(i).getYVals().size());
            }
        }
        return count;
    }

    private RectF getContentRect() {
        return new RectF(offsetLeft, offsetTop, getWidth() - offsetRight, getHeight() - offsetBottom);
    }

    private float xFor(int xIndex, int count, RectF content) {
        return count <= 1 ? content.centerX() : content.left + content.width() * xIndex / (count - 1);
    }

    private float yFor(float value, float min, float max, RectF content) {
        return content.bottom - content.height() * (value - min) / (max - min);
    }
}
