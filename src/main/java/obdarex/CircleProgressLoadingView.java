/*
 * Links a RelativeLayout subclass to a managed peer type in the Mono runtime. The static block
 * registers the peer type and its one overridden method, each constructor builds the Android view
 * and then activates the managed peer, and visibility changes are passed to native code.
 */
package obdarex;

public class CircleProgressLoadingView
	extends android.widget.RelativeLayout
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds a name, a JNI signature and a handler getter, separated by colons and
		// ended by a newline. Here the one entry maps onVisibilityChanged, which takes a View and
		// an int and returns void.
		__md_methods = 
			"n_onVisibilityChanged:(Landroid/view/View;I)V:GetOnVisibilityChanged_Landroid_view_View_IHandler\n" +
			"";
		// This runs once during class initialization, so the mapping is in place before any
		// constructor below calls TypeManager.Activate.
		mono.android.Runtime.register ("DorroVex.Droid.CircleProgressLoadingView, DorroVex.Droid", CircleProgressLoadingView.class, __md_methods);
	}


	public CircleProgressLoadingView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// Activation happens only when the object is exactly this class; a subclass instance skips
		// this call.
		if (getClass () == CircleProgressLoadingView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CircleProgressLoadingView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CircleProgressLoadingView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CircleProgressLoadingView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CircleProgressLoadingView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CircleProgressLoadingView (android.content.Context context)
	{
		super (context);
		if (getClass () == CircleProgressLoadingView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CircleProgressLoadingView, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private native void n_onVisibilityChanged (android.view.View changedView, int visibility);


	@Override
	public void onVisibilityChanged (android.view.View changedView, int visibility)
	{
		n_onVisibilityChanged (changedView, visibility);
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
