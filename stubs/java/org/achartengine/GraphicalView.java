// Stand-in for AChartEngine's GraphicalView: the code only declares fields of this type.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {

    /**
     * Draws nothing; AChartEngine's constructor also takes the chart.
     */
    public GraphicalView(Context context) {
        super(context);
    }
}
