/*
 * Relays the bottom bar's camera-button click to a managed handler through the Mono runtime. Class
 * initialization registers the single native method, construction activates the managed peer, and
 * onCameraButtonClick simply calls that native method.
 */
package mono.com.zenmeto.onboarding.commons.view.fragments;

public class BottomBarFragment_OnCameraButtonClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.commons.view.fragments.BottomBarFragment.OnCameraButtonClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCameraButtonClick:()V:GetOnCameraButtonClickHandler:Com.Zenmeto.Onboarding.Commons.View.Fragments.BottomBarFragment/IOnCameraButtonClickListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Commons.View.Fragments.BottomBarFragment+IOnCameraButtonClickListenerImplementor, OnBoardingSDK", BottomBarFragment_OnCameraButtonClickListenerImplementor.class, __md_methods);
	}

	public BottomBarFragment_OnCameraButtonClickListenerImplementor ()
	{

		super ();
		// Only an exact instance triggers activation; a subclass instance skips it.
		if (getClass () == BottomBarFragment_OnCameraButtonClickListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Commons.View.Fragments.BottomBarFragment+IOnCameraButtonClickListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onCameraButtonClick ()
	{
		n_onCameraButtonClick ();
	}

	private native void n_onCameraButtonClick ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list is created only on the first added reference; clearing empties it but keeps it
		// allocated.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
