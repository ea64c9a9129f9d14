/*
 * Bridges the balloon library's click callback into the Mono runtime. The static block registers
 * the class with its native method table, the constructor binds each exact instance to a managed
 * peer, and onBalloonClick forwards the clicked view to native code.
 */
package mono.com.skydoves.balloon;

public class OnBalloonClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.skydoves.balloon.OnBalloonClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBalloonClick:(Landroid/view/View;)V:GetOnBalloonClick_Landroid_view_View_Handler:Com.Skydoves.Balloon.IOnBalloonClickListenerInvoker, Xamarin.Cjrvdev.Skydoves.Balloon\n" +
			"";
		mono.android.Runtime.register ("Com.Skydoves.Balloon.IOnBalloonClickListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", OnBalloonClickListenerImplementor.class, __md_methods);
	}


	public OnBalloonClickListenerImplementor ()
	{
		super ();
		// The exact-class check keeps a subclass from being activated as this base type.
		if (getClass () == OnBalloonClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Skydoves.Balloon.IOnBalloonClickListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", "", this, new java.lang.Object[] {  });
	}


	public void onBalloonClick (android.view.View view)
	{
		n_onBalloonClick (view);
	}

	private native void n_onBalloonClick (android.view.View view);

	private java.util.ArrayList refList;
	/**
	 * Lazily creates the list, then keeps obj reachable for as long as this object holds it.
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
