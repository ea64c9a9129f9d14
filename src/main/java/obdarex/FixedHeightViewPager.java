/*
 * Hands a ViewPager's measurement to managed code. After registration, onMeasure is the only
 * override, and it forwards both measure specs unchanged to a native method. The two constructors
 * match the standard View constructors used from code and during XML inflation.
 */
package obdarex;

public class FixedHeightViewPager
	extends androidx.viewpager.widget.ViewPager
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMeasure:(II)V:GetOnMeasure_IIHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.FixedHeightViewPager, DorroVex.Droid", FixedHeightViewPager.class, __md_methods);
	}


	public FixedHeightViewPager (android.content.Context context)
	{
		super (context);
		// Subclass instances skip this step, so the managed peer is created here only for an
		// object of exactly this class.
		if (getClass () == FixedHeightViewPager.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FixedHeightViewPager, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	public FixedHeightViewPager (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// The two managed parameter types are separated by a colon in the same order as the
		// argument array.
		if (getClass () == FixedHeightViewPager.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FixedHeightViewPager, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// Android requires onMeasure to end with setMeasuredDimension. Because this override
		// neither calls super nor sets a size, the native implementation must do it or the
		// framework throws IllegalStateException.
		n_onMeasure (widthMeasureSpec, heightMeasureSpec);
	}

	private native void n_onMeasure (int widthMeasureSpec, int heightMeasureSpec);

	private java.util.ArrayList refList;
	/**
	 * Stores obj in a lazily created list so the runtime can keep it reachable from this view.
	 */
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
