// Stand-in for the app's base card view item: the .NET side generates it and the app's build ships it; here it registers with the host stand-in and activates its managed peer, as the wrappers do.
package obdarex;

public class BaseCardViewItem
	extends androidx.cardview.widget.CardView
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.BaseCardViewItem, DorroVex.Droid", BaseCardViewItem.class, __md_methods);
	}

	public BaseCardViewItem (android.content.Context context)
	{
		super (context);
		if (getClass () == BaseCardViewItem.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.BaseCardViewItem, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	public BaseCardViewItem (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == BaseCardViewItem.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.BaseCardViewItem, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}

	public BaseCardViewItem (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == BaseCardViewItem.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.BaseCardViewItem, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
