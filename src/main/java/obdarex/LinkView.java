/*
 * Links a RelativeLayout subclass to its managed counterpart in the Mono Android runtime. The
 * static initializer registers the class with no overridden methods, the three standard view
 * constructors build the layout and then create the managed peer, and the add and clear pair keeps
 * Java objects alive on the peer's behalf.
 */
package obdarex;

public class LinkView extends android.widget.RelativeLayout implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.LinkView, DorroVex.Droid", LinkView.class, __md_methods);
	}


	public LinkView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// The class check skips activation when a subclass is being built, because that subclass's
		// constructor performs its own activation.
		if (getClass () == LinkView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public LinkView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == LinkView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public LinkView (android.content.Context context)
	{
		super (context);
		if (getClass () == LinkView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkView, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * The list is created on first use, so a view that never receives a reference carries none;
	 * clearing empties it but keeps the allocation.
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
