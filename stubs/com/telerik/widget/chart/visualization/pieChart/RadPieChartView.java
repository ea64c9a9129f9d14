// Stand-in for the commercial chart and list component (no public artifact): the pie chart view, a plain view with the constructors the wrappers use.
package com.telerik.widget.chart.visualization.pieChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RadPieChartView extends View {
    public RadPieChartView(Context context) {
        super(context);
    }

    public RadPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
