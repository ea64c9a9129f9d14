/*
 * Connects a Telerik chart label renderer to a managed peer, so a native handler draws each label
 * of a series. The constructor binds the renderer to its ChartSeries through the base class and
 * then activates the peer with that same series.
 */
package obdarex;

public class CustomLabelBarChartRenderer
	extends com.telerik.widget.chart.visualization.common.renderers.BaseLabelRenderer
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		// The one entry maps renderLabel, which takes a Canvas and a ChartNode and returns void.
		__md_methods = 
			"n_renderLabel:(Landroid/graphics/Canvas;Lcom/telerik/widget/chart/engine/elementTree/ChartNode;)V:GetRenderLabel_Landroid_graphics_Canvas_Lcom_telerik_widget_chart_engine_elementTree_ChartNode_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.CustomLabelBarChartRenderer, DorroVex.Droid", CustomLabelBarChartRenderer.class, __md_methods);
	}


	public CustomLabelBarChartRenderer (com.telerik.widget.chart.visualization.common.ChartSeries series)
	{
		super (series);
		if (getClass () == CustomLabelBarChartRenderer.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomLabelBarChartRenderer, DorroVex.Droid", "Com.Telerik.Widget.Chart.Visualization.Common.ChartSeries, Telerik.Android.Chart", this, new java.lang.Object[] { series });
	}

	private native void n_renderLabel (android.graphics.Canvas canvas, com.telerik.widget.chart.engine.elementTree.ChartNode node);


	@Override
	public void renderLabel (android.graphics.Canvas canvas, com.telerik.widget.chart.engine.elementTree.ChartNode node)
	{
		// The canvas and the node to label are forwarded as received; nothing is drawn on the Java
		// side.
		n_renderLabel (canvas, node);
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
