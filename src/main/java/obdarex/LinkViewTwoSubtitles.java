/*
 * Lets the runtime create a RelativeLayout whose behavior is supplied by a managed type. Class
 * loading registers the Java class against that type with an empty method table, so layout and
 * drawing stay RelativeLayout's own. Each constructor first runs the platform constructor and then
 * activates the managed object with the same arguments.
 */
package obdarex;

public class LinkViewTwoSubtitles extends android.widget.RelativeLayout implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// The first argument names the managed type and its assembly that this Java class is
		// paired with.
		mono.android.Runtime.register ("DorroVex.Droid.LinkViewTwoSubtitles, DorroVex.Droid", LinkViewTwoSubtitles.class, __md_methods);
	}


	public LinkViewTwoSubtitles (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == LinkViewTwoSubtitles.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkViewTwoSubtitles, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public LinkViewTwoSubtitles (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The second string lists the managed parameter types, separated by colons, in the same
		// order as the object array: here three entries, for context, attrs and defStyleAttr.
		if (getClass () == LinkViewTwoSubtitles.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkViewTwoSubtitles, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public LinkViewTwoSubtitles (android.content.Context context)
	{
		super (context);
		if (getClass () == LinkViewTwoSubtitles.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.LinkViewTwoSubtitles, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
