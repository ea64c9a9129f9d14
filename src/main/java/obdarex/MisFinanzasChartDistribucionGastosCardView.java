/*
 * Pairs a card view built on BaseCardViewItem with a managed type, so Java, for example layout
 * inflation, can create it while its logic runs on the managed side. The static block registers
 * the pairing, the three constructors forward to BaseCardViewItem and then activate the managed
 * peer, and refList holds Java objects that the peer adds.
 */
package obdarex;

public class MisFinanzasChartDistribucionGastosCardView extends BaseCardViewItem implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// No methods are overridden here, so every call lands in BaseCardViewItem or its
		// ancestors.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.MisFinanzasChartDistribucionGastosCardView, DorroVex.Droid", MisFinanzasChartDistribucionGastosCardView.class, __md_methods);
	}


	public MisFinanzasChartDistribucionGastosCardView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// Only the exact class activates; for a subclass, its own constructor activates the
		// matching managed type.
		if (getClass () == MisFinanzasChartDistribucionGastosCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasChartDistribucionGastosCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MisFinanzasChartDistribucionGastosCardView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MisFinanzasChartDistribucionGastosCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasChartDistribucionGastosCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public MisFinanzasChartDistribucionGastosCardView (android.content.Context context)
	{
		super (context);
		if (getClass () == MisFinanzasChartDistribucionGastosCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasChartDistribucionGastosCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Holds strong references handed over through monodroidAddReference, and is null until the
	 * first one arrives.
	 */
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
