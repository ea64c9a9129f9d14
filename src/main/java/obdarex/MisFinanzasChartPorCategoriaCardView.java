/*
 * Connects a BaseCardViewItem subclass to a managed .NET type. Registration at class load supplies
 * an empty method table, so nothing is overridden on the Java side. Each constructor calls the
 * matching BaseCardViewItem constructor and, when this exact class is being built, asks the
 * runtime to activate the managed object with the same arguments.
 */
package obdarex;

public class MisFinanzasChartPorCategoriaCardView extends BaseCardViewItem implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registration happens once, when the class is first loaded, before any constructor can
		// run.
		mono.android.Runtime.register ("DorroVex.Droid.MisFinanzasChartPorCategoriaCardView, DorroVex.Droid", MisFinanzasChartPorCategoriaCardView.class, __md_methods);
	}


	public MisFinanzasChartPorCategoriaCardView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MisFinanzasChartPorCategoriaCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasChartPorCategoriaCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MisFinanzasChartPorCategoriaCardView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// defStyleAttr is boxed into an Integer for the object array and described to the managed
		// side as System.Int32.
		if (getClass () == MisFinanzasChartPorCategoriaCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasChartPorCategoriaCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public MisFinanzasChartPorCategoriaCardView (android.content.Context context)
	{
		super (context);
		if (getClass () == MisFinanzasChartPorCategoriaCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasChartPorCategoriaCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so views that never receive references allocate none.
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
