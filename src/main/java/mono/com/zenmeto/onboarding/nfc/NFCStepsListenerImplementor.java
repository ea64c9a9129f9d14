/*
 * Gives Java a listener object backed by a managed type through the Mono runtime; with an empty
 * method table there are no callbacks to forward, so the class only registers itself, activates
 * its managed peer and holds references.
 */
package mono.com.zenmeto.onboarding.nfc;

public class NFCStepsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.nfc.NFCStepsListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// No methods are bound, since this class forwards none of the listener's methods.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Nfc.INFCStepsListenerImplementor, OnBoardingSDK", NFCStepsListenerImplementor.class, __md_methods);
	}


	public NFCStepsListenerImplementor ()
	{
		super ();
		if (getClass () == NFCStepsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Nfc.INFCStepsListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}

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
