// Stand-in for the commercial chart and list component (no public artifact): the base of a series' label renderer, with the members the wrappers use.
package com.telerik.widget.chart.visualization.common.renderers;

import android.graphics.Canvas;

import com.telerik.widget.chart.engine.elementTree.ChartNode;
import com.telerik.widget.chart.visualization.common.ChartSeries;

public abstract class BaseLabelRenderer {
    public BaseLabelRenderer(ChartSeries series) {
    }

    public abstract void renderLabel(Canvas canvas, ChartNode node);
}
