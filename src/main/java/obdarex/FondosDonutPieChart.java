/*
 * Puts the pie chart view behind a managed peer without overriding any drawing or layout. The
 * method table is empty, so registration binds no native methods, and the Java behaviour is
 * entirely the base chart's.
 */
package obdarex;

public class FondosDonutPieChart
	extends com.telerik.widget.chart.visualization.pieChart.RadPieChartView
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registration still maps this Java class to its managed type name even though no native
		// methods are listed.
		mono.android.Runtime.register ("DorroVex.Droid.FondosDonutPieChart, DorroVex.Droid", FondosDonutPieChart.class, __md_methods);
	}


	public FondosDonutPieChart (android.content.Context context)
	{
		super (context);
		// The managed peer is activated only for exact instances of this class; subclasses skip
		// it.
		if (getClass () == FondosDonutPieChart.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FondosDonutPieChart, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	public FondosDonutPieChart (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// The attrs set from XML inflation reaches both the base chart and the managed
		// constructor.
		if (getClass () == FondosDonutPieChart.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FondosDonutPieChart, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first added reference creates the list, and later ones append to it.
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
