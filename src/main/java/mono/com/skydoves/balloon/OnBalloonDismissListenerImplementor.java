/*
 * Forwards the balloon dismiss callback, which takes no arguments, to a native method bound
 * through the Mono runtime. Registration happens once when the class loads, and each directly
 * constructed instance is activated against its managed peer.
 */
package mono.com.skydoves.balloon;

public class OnBalloonDismissListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.skydoves.balloon.OnBalloonDismissListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// One newline-terminated entry made of the native name, JNI signature, handler and invoker
		// type, split by colons.
		__md_methods = 
			"n_onBalloonDismiss:()V:GetOnBalloonDismissHandler:Com.Skydoves.Balloon.IOnBalloonDismissListenerInvoker, Xamarin.Cjrvdev.Skydoves.Balloon\n" +
			"";
		mono.android.Runtime.register ("Com.Skydoves.Balloon.IOnBalloonDismissListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", OnBalloonDismissListenerImplementor.class, __md_methods);
	}


	public OnBalloonDismissListenerImplementor ()
	{
		super ();
		if (getClass () == OnBalloonDismissListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Skydoves.Balloon.IOnBalloonDismissListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", "", this, new java.lang.Object[] {  });
	}


	public void onBalloonDismiss ()
	{
		n_onBalloonDismiss ();
	}

	private native void n_onBalloonDismiss ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing if nothing was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
