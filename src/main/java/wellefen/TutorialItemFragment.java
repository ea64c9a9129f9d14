/*
 * Backs an androidx Fragment with a managed implementation through the Mono runtime, forwarding
 * three lifecycle calls to native handlers registered at class load. Android calls onCreate, then
 * onCreateView, then onResume, so a view returned by onCreateView already exists when onResume
 * runs. onResume also repeats each time the fragment returns to the foreground.
 */
package wellefen;

public class TutorialItemFragment
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.TutorialItemFragment, DorroVex.Droid", TutorialItemFragment.class, __md_methods);
	}


	public TutorialItemFragment ()
	{
		super ();
		if (getClass () == TutorialItemFragment.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.TutorialItemFragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * contentLayoutId goes to the androidx base, which inflates that layout only in its own
	 * onCreateView; this class overrides onCreateView with the native handler.
	 */
	public TutorialItemFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == TutorialItemFragment.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.TutorialItemFragment, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// Returning null means the fragment has no view, so no view would exist when onResume
		// runs.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		// Called every time the fragment becomes active again, not only after creation, so handler
		// work here repeats.
		n_onResume ();
	}

	private native void n_onResume ();

	/**
	 * Keeps objects added through monodroidAddReference reachable while this fragment is.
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
