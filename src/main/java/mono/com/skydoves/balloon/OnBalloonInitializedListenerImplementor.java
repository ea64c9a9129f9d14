/*
 * Passes the balloon-initialized callback, with the balloon's view, to native code in the Mono
 * runtime. The class registers itself and its method table on load, a plain construction activates
 * the managed peer, and a reference list holds objects the managed side wants kept alive alongside
 * this peer.
 */
package mono.com.skydoves.balloon;

public class OnBalloonInitializedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.skydoves.balloon.OnBalloonInitializedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBalloonInitialized:(Landroid/view/View;)V:GetOnBalloonInitialized_Landroid_view_View_Handler:Com.Skydoves.Balloon.IOnBalloonInitializedListenerInvoker, Xamarin.Cjrvdev.Skydoves.Balloon\n" +
			"";
		mono.android.Runtime.register ("Com.Skydoves.Balloon.IOnBalloonInitializedListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", OnBalloonInitializedListenerImplementor.class, __md_methods);
	}


	public OnBalloonInitializedListenerImplementor ()
	{
		super ();
		if (getClass () == OnBalloonInitializedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Skydoves.Balloon.IOnBalloonInitializedListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", "", this, new java.lang.Object[] {  });
	}


	public void onBalloonInitialized (android.view.View view)
	{
		n_onBalloonInitialized (view);
	}

	/**
	 * Implemented on the managed side; its name must match the first field of the registered
	 * entry.
	 */
	private native void n_onBalloonInitialized (android.view.View view);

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
