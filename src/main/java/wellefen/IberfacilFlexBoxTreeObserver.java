/*
 * Pre-draw listener whose decision is made in managed code. Once it is registered with a
 * ViewTreeObserver, each onPreDraw call is forwarded through a native method. The three-argument
 * constructor hands a FlexboxLayout and two LinearLayouts to the managed peer it activates, and
 * that peer holds whatever state the callback uses.
 */
package wellefen;

public class IberfacilFlexBoxTreeObserver
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.view.ViewTreeObserver.OnPreDrawListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPreDraw:()Z:GetOnPreDrawHandler:Android.Views.ViewTreeObserver/IOnPreDrawListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilFlexBoxTreeObserver, DorroVex.Droid", IberfacilFlexBoxTreeObserver.class, __md_methods);
	}


	public IberfacilFlexBoxTreeObserver ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilFlexBoxTreeObserver.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilFlexBoxTreeObserver, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The managed constructor is selected by the colon-separated list of managed parameter types.
	 * That list must stay in the same order as the Object array carrying the flexbox and the two
	 * layouts.
	 */
	public IberfacilFlexBoxTreeObserver (com.google.android.flexbox.FlexboxLayout flexbox, android.widget.LinearLayout firstLayout, android.widget.LinearLayout secondLayout)
	{
		super ();
		if (getClass () == IberfacilFlexBoxTreeObserver.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilFlexBoxTreeObserver, DorroVex.Droid", "Com.Google.Android.Flexbox.FlexboxLayout, Xamarin.Cjrv.FlexboxLayoutBinding:Android.Widget.LinearLayout, Mono.Android:Android.Widget.LinearLayout, Mono.Android", this, new java.lang.Object[] { flexbox, firstLayout, secondLayout });
	}


	@Override
	public boolean onPreDraw ()
	{
		// Under the Android contract, true lets the current frame draw and false cancels it, so
		// the managed handler decides whether this frame is drawn. The listener stays attached
		// until something removes it from the observer.
		return n_onPreDraw ();
	}

	private native boolean n_onPreDraw ();

	// Keeps referenced objects alive for the managed side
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
