/*
 * Chart marker that shows the touched entry's value with two decimals beside its label, drawn
 * above the point and shifted sideways so it stays on screen near either edge.
 */
package com.daldatix.livestockmarket.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldatix.livestockmarket.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyMarkerView extends MarkerView {

    private TextView indices;
    ArrayList<String> labels;

    public MyMarkerView(Context context, int layoutResource, ArrayList<String> label) {
        super(context, layoutResource);
        labels = label;
        indices = findViewById(R.id.indices);
    }

    @Override
    public int getXOffset(float xpos) {
        // Within 50 px of the left edge the marker is not shifted, so its left side starts at the
        // point.
        if (xpos < 50) {
            return 0;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Near the right edge of the display, not of the chart, the marker shifts its full width
        // left; otherwise it is centred. Example: on a 1080 px display, x 1050 leaves 30 px, so
        // the offset is -getWidth().
        if ((width - xpos) < 50 || width - xpos < 0) {
            return -(getWidth());
        }
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -(getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Example: value 12.5 at x index 3 shows 12.50 followed by labels[3].
        indices.setText(decimalFormat.format(e.getVal()) + ", " + labels.get(e.getXIndex()));
    }
}
