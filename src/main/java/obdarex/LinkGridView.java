/*
 * Pairs a RelativeLayout subclass with a managed .NET type through the Mono Android runtime, so
 * that Java code such as XML inflation can create the view while its logic lives on the managed
 * side. Loading the class registers the pairing, each constructor builds the Java view and then
 * activates the managed peer, and the reference list keeps Java objects reachable for that peer.
 */
package obdarex;

public class LinkGridView extends android.widget.RelativeLayout implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// An empty method table registers no native callbacks, so every view method keeps
		// RelativeLayout's behavior.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.LinkGridView, DorroVex.Droid", LinkGridView.class, __md_methods);
	}


	public LinkGridView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// Activation runs only when this exact class is instantiated; a Java subclass activates
		// its own managed type instead, so one object never gets two peers.
		if (getClass () == LinkGridView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkGridView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public LinkGridView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == LinkGridView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkGridView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public LinkGridView (android.content.Context context)
	{
		super (context);
		if (getClass () == LinkGridView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkGridView, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
