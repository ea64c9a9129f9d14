// Stand-in for the commercial chart and list component (no public artifact): a node of the chart's element tree, only as the wrappers name it.
package com.telerik.widget.chart.engine.elementTree;

public class ChartNode {
}
