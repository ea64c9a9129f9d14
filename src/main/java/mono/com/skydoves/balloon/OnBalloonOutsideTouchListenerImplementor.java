/*
 * Relays touches outside a balloon, with both the view and the motion event, into the Mono
 * runtime. Static registration ties this class to its managed counterpart, the constructor
 * activates that counterpart for direct instances, and the reference list lets managed code pin
 * objects to this peer.
 */
package mono.com.skydoves.balloon;

public class OnBalloonOutsideTouchListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.skydoves.balloon.OnBalloonOutsideTouchListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBalloonOutsideTouch:(Landroid/view/View;Landroid/view/MotionEvent;)V:GetOnBalloonOutsideTouch_Landroid_view_View_Landroid_view_MotionEvent_Handler:Com.Skydoves.Balloon.IOnBalloonOutsideTouchListenerInvoker, Xamarin.Cjrvdev.Skydoves.Balloon\n" +
			"";
		mono.android.Runtime.register ("Com.Skydoves.Balloon.IOnBalloonOutsideTouchListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", OnBalloonOutsideTouchListenerImplementor.class, __md_methods);
	}


	public OnBalloonOutsideTouchListenerImplementor ()
	{
		super ();
		if (getClass () == OnBalloonOutsideTouchListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Skydoves.Balloon.IOnBalloonOutsideTouchListenerImplementor, Xamarin.Cjrvdev.Skydoves.Balloon", "", this, new java.lang.Object[] {  });
	}


	public void onBalloonOutsideTouch (android.view.View view, android.view.MotionEvent event)
	{
		n_onBalloonOutsideTouch (view, event);
	}

	private native void n_onBalloonOutsideTouch (android.view.View view, android.view.MotionEvent event);

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, so an instance that never receives a reference allocates
	 * none.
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
