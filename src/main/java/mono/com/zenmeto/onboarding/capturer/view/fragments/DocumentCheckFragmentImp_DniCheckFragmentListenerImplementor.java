/*
 * Carries the document check fragment's accept and cancel events from Java to the Mono runtime:
 * both callbacks take no arguments and simply invoke native methods bound by the static
 * registration. The constructor activates the managed peer unless a subclass is being built, and
 * refList keeps runtime-supplied objects reachable.
 */
package mono.com.zenmeto.onboarding.capturer.view.fragments;

public class DocumentCheckFragmentImp_DniCheckFragmentListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.capturer.view.fragments.DocumentCheckFragmentImp.DniCheckFragmentListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDocumentAccepted:()V:GetOnDocumentAcceptedHandler:Com.Zenmeto.Onboarding.Capturer.View.Fragments.DocumentCheckFragmentImp/IDniCheckFragmentListenerInvoker, OnBoardingSDK\n" +
			"n_onDocumentCancelled:()V:GetOnDocumentCancelledHandler:Com.Zenmeto.Onboarding.Capturer.View.Fragments.DocumentCheckFragmentImp/IDniCheckFragmentListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Capturer.View.Fragments.DocumentCheckFragmentImp+IDniCheckFragmentListenerImplementor, OnBoardingSDK", DocumentCheckFragmentImp_DniCheckFragmentListenerImplementor.class, __md_methods);
	}

	public DocumentCheckFragmentImp_DniCheckFragmentListenerImplementor ()
	{
		super ();
		// getClass is compared for exact equality rather than tested with instanceof, so subclass
		// constructors, which run this body too, do not activate under this type name.
		if (getClass () == DocumentCheckFragmentImp_DniCheckFragmentListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Capturer.View.Fragments.DocumentCheckFragmentImp+IDniCheckFragmentListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onDocumentAccepted ()
	{
		n_onDocumentAccepted ();
	}

	private native void n_onDocumentAccepted ();

	public void onDocumentCancelled ()
	{
		n_onDocumentCancelled ();
	}

	private native void n_onDocumentCancelled ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// A null argument is stored as well, since ArrayList accepts it.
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
