/*
 * Passes the help fragment's show and dismiss notifications to a managed listener via the Mono
 * runtime. The static block registers both native methods, the constructor binds a managed peer
 * for exact instances, and each callback forwards directly with no arguments or state of its own.
 */
package mono.com.zenmeto.onboarding.commons.view.fragments;

public class HelpFragment_OnVisibleListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.commons.view.fragments.HelpFragment.OnVisibleListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries name onDismiss and onShow; both have the signature "()V", taking nothing and
		// returning nothing.
		__md_methods = 
			"n_onDismiss:()V:GetOnDismissHandler:Com.Zenmeto.Onboarding.Commons.View.Fragments.HelpFragment/IOnVisibleListenerInvoker, OnBoardingSDK\n" +
			"n_onShow:()V:GetOnShowHandler:Com.Zenmeto.Onboarding.Commons.View.Fragments.HelpFragment/IOnVisibleListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Commons.View.Fragments.HelpFragment+IOnVisibleListenerImplementor, OnBoardingSDK", HelpFragment_OnVisibleListenerImplementor.class, __md_methods);
	}

	public HelpFragment_OnVisibleListenerImplementor ()
	{

		super ();
		if (getClass () == HelpFragment_OnVisibleListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Commons.View.Fragments.HelpFragment+IOnVisibleListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onDismiss ()
	{
		n_onDismiss ();
	}

	private native void n_onDismiss ();


	public void onShow ()
	{
		n_onShow ();
	}

	private native void n_onShow ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Calling this before any reference was added does nothing, since the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
