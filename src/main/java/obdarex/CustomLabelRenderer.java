/*
 * Routes label drawing for a Telerik chart series to a managed peer type. The series given to the
 * constructor goes both to BaseLabelRenderer and to the peer's activation, and each renderLabel
 * call runs in a native handler.
 */
package obdarex;

public class CustomLabelRenderer
	extends com.telerik.widget.chart.visualization.common.renderers.BaseLabelRenderer
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_renderLabel:(Landroid/graphics/Canvas;Lcom/telerik/widget/chart/engine/elementTree/ChartNode;)V:GetRenderLabel_Landroid_graphics_Canvas_Lcom_telerik_widget_chart_engine_elementTree_ChartNode_Handler\n" +
			"";
		// Registration comes first because the static block runs at class initialization, before
		// the constructor can activate an instance.
		mono.android.Runtime.register ("DorroVex.Droid.CustomLabelRenderer, DorroVex.Droid", CustomLabelRenderer.class, __md_methods);
	}


	public CustomLabelRenderer (com.telerik.widget.chart.visualization.common.ChartSeries series)
	{
		super (series);
		if (getClass () == CustomLabelRenderer.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomLabelRenderer, DorroVex.Droid", "Com.Telerik.Widget.Chart.Visualization.Common.ChartSeries, Telerik.Android.Chart", this, new java.lang.Object[] { series });
	}

	private native void n_renderLabel (android.graphics.Canvas canvas, com.telerik.widget.chart.engine.elementTree.ChartNode node);


	@Override
	public void renderLabel (android.graphics.Canvas canvas, com.telerik.widget.chart.engine.elementTree.ChartNode node)
	{
		n_renderLabel (canvas, node);
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Because the list is created lazily, a renderer that never gets a reference holds no
		// list.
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
