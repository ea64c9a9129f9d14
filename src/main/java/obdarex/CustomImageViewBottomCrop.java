/*
 * Extends CustomImageView with a managed peer that takes over layout and frame setting.
 * Registration maps both overrides. Four constructors mirror the view constructor overloads, and
 * each activates the peer with a type list that matches its own arguments. The refList members
 * keep Java objects reachable for the runtime.
 */
package obdarex;

public class CustomImageViewBottomCrop
	extends obdarex.CustomImageView
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		// onLayout takes a boolean and four ints and returns void; setFrame takes four ints and
		// returns a boolean.
		__md_methods = 
			"n_onLayout:(ZIIII)V:GetOnLayout_ZIIIIHandler\n" +
			"n_setFrame:(IIII)Z:GetSetFrame_IIIIHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.CustomImageViewBottomCrop, DorroVex.Droid", CustomImageViewBottomCrop.class, __md_methods);
	}


	public CustomImageViewBottomCrop (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// The four managed parameter types here, the last two both System.Int32, match context,
		// attrs, defStyleAttr and defStyleRes in order.
		if (getClass () == CustomImageViewBottomCrop.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomImageViewBottomCrop, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public CustomImageViewBottomCrop (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CustomImageViewBottomCrop.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomImageViewBottomCrop, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CustomImageViewBottomCrop (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomImageViewBottomCrop.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomImageViewBottomCrop, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomImageViewBottomCrop (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomImageViewBottomCrop.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomImageViewBottomCrop, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);


	@Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		// Left, top, right and bottom are passed in that order; a view spanning x 0 to 200 and y 0
		// to 100 arrives as 0, 0, 200, 100.
		n_onLayout (changed, left, top, right, bottom);
	}

	private native boolean n_setFrame (int left, int top, int right, int bottom);


	@Override
	public boolean setFrame (int left, int top, int right, int bottom)
	{
		// The native handler's boolean is returned unchanged to the layout code that called
		// setFrame.
		return n_setFrame (left, top, right, bottom);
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
		// Clearing empties the list but keeps it allocated for later adds.
		if (refList != null)
			refList.clear ();
	}
}
