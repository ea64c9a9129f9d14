/*
 * Relays an autofocus request from the overlay to managed code. triggerAutoFocus takes no
 * arguments and just calls a native method bound to a managed handler at class load.
 */
package mono.com.zenmeto.onboarding.mrz.interactors;

public class OverlayListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.mrz.interactors.OverlayListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_triggerAutoFocus:()V:GetTriggerAutoFocusHandler:Com.Zenmeto.Onboarding.Mrz.Interactors.IOverlayListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Mrz.Interactors.IOverlayListenerImplementor, OnBoardingSDK", OverlayListenerImplementor.class, __md_methods);
	}

	public OverlayListenerImplementor ()
	{
		super ();
		if (this.getClass () == OverlayListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Mrz.Interactors.IOverlayListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Nothing happens on the Java side; all the work is done by the managed handler behind the
	 * native call.
	 */
	public void triggerAutoFocus ()
	{
		n_triggerAutoFocus ();
	}

	private native void n_triggerAutoFocus ();

	private java.util.ArrayList refList;
	/**
	 * Adding the same object twice keeps two entries, since the list does not check for
	 * duplicates, and null is accepted too.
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
