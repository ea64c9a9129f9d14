/*
 * Forwards clicks on the balloon overlay, which carry no arguments, to native code registered with
 * the Mono runtime. Registration runs once at class load, and each direct instance is activated
 * against its managed peer.
 */
package mono.com.skydoves.balloon;

public class OnBalloonOverlayClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.skydoves.balloon.OnBalloonOverlayClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBalloonOverlayClick:()V:GetOnBalloonOverlayClickHandler:Com.Skydoves.Balloon.IOnBalloonOverlayClickListenerInvoker, Xamarin.Cjrvdev.Skydoves.Balloon\n" +
			"";
		mono.android.Runtime.register ("Com.Skydoves.Balloon.IOnBalloonOverlayClickListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", OnBalloonOverlayClickListenerImplementor.class, __md_methods);
	}


	public OnBalloonOverlayClickListenerImplementor ()
	{
		super ();
		// A subclass is not activated here under this type's name.
		if (getClass () == OnBalloonOverlayClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Skydoves.Balloon.IOnBalloonOverlayClickListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", "", this, new java.lang.Object[] {  });
	}


	public void onBalloonOverlayClick ()
	{
		n_onBalloonOverlayClick ();
	}

	private native void n_onBalloonOverlayClick ();

	private java.util.ArrayList refList;
	/**
	 * Duplicates are kept: each call appends, and only monodroidClearReferences drops them.
	 */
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
