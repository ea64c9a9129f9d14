/*
 * Carries flash-button state changes from the MRZ view into the Mono runtime. onFlashButtonEnabled
 * and onFlashButtonDisabled each call their own argument-free native method, bound at class load
 * to a managed invoker. The Java side holds no flash state, so each call is passed on as it is.
 */
package mono.com.zenmeto.onboarding.mrz.protocol;

public class MrzContract_View_ViewListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.mrz.protocol.MrzContract.View.ViewListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFlashButtonDisabled:()V:GetOnFlashButtonDisabledHandler:Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract/IView/IViewListenerInvoker, OnBoardingSDK\n" +
			"n_onFlashButtonEnabled:()V:GetOnFlashButtonEnabledHandler:Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract/IView/IViewListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract+IView+IViewListenerImplementor, OnBoardingSDK", MrzContract_View_ViewListenerImplementor.class, __md_methods);
	}

	/**
	 * This is a no-argument constructor, and the empty signature string and empty argument array
	 * passed to Activate match it.
	 */
	public MrzContract_View_ViewListenerImplementor ()
	{
		super ();
		if (this.getClass () == MrzContract_View_ViewListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract+IView+IViewListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onFlashButtonDisabled ()
	{
		n_onFlashButtonDisabled ();
	}

	private native void n_onFlashButtonDisabled ();


	public void onFlashButtonEnabled ()
	{
		n_onFlashButtonEnabled ();
	}

	private native void n_onFlashButtonEnabled ();

	/**
	 * Filled by monodroidAddReference and emptied by monodroidClearReferences, this list is the
	 * only mutable state in the class.
	 */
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
