/*
 * Reports four display outcomes to managed code: clicked many times, expired, shown many times, or
 * success. None of these callbacks carries data; each override just calls its native counterpart,
 * which class initialization binds to a managed handler. The no-argument constructor activates the
 * managed peer for this exact class.
 */
package norsalia;

public class InAppWasShownCallback
	extends com.oblazo.android.inapp.callbacks.InAppWasShownCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// Every signature here is ()V, so the handler names carry no parameter suffix; for
		// example, n_didExpired maps to GetDidExpiredHandler.
		__md_methods = 
			"n_didClickedManyTimes:()V:GetDidClickedManyTimesHandler\n" +
			"n_didExpired:()V:GetDidExpiredHandler\n" +
			"n_didShownManyTimes:()V:GetDidShownManyTimesHandler\n" +
			"n_onSuccess:()V:GetOnSuccessHandler\n" +
			"";
		mono.android.Runtime.register ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppWasShownCallback, sdk.InApp.Android", InAppWasShownCallback.class, __md_methods);
	}


	public InAppWasShownCallback ()
	{
		super ();
		// Subclasses activate their own managed peer.
		if (getClass () == InAppWasShownCallback.class)
			mono.android.TypeManager.Activate ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppWasShownCallback, sdk.InApp.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void didClickedManyTimes ()
	{
		n_didClickedManyTimes ();
	}

	private native void n_didClickedManyTimes ();


	@Override
	public void didExpired ()
	{
		n_didExpired ();
	}

	private native void n_didExpired ();


	@Override
	public void didShownManyTimes ()
	{
		n_didShownManyTimes ();
	}

	private native void n_didShownManyTimes ();


	@Override
	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();

	/**
	 * Created lazily by the first monodroidAddReference call; clearing before any add leaves it
	 * null.
	 */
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
