// Stand-in for the commercial chart and list component (no public artifact): a chart series, only as the wrappers name it.
package com.telerik.widget.chart.visualization.common;

public class ChartSeries {
}
