/*
 * Connects an MvvmCross fragment to a managed peer object. The static block registers the class
 * and its native method table with the Mono runtime. The constructors then create the matching
 * managed object. Each lifecycle callback the fragment manager makes (attach, create, create view,
 * resume, pause, detach) is forwarded straight to a native method. The Java side keeps no state of
 * its own beyond the reference list the runtime fills.
 */
package obdarex;

public class FirmaFragment
	extends mvvmcross.platforms.android.views.fragments.MvxFragment
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		// Each entry is one line made of three parts separated by colons: the Java method name,
		// its JNI signature, and the managed connector that supplies the implementation. The list
		// ends with an empty string so that every line keeps its trailing newline.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onAttach:(Landroid/content/Context;)V:GetOnAttach_Landroid_content_Context_Handler\n" +
			"n_onDetach:()V:GetOnDetachHandler\n" +
			"";
		// This runs once when the class loads, before any constructor, so the native methods are
		// registered before the first lifecycle callback can reach them.
		mono.android.Runtime.register ("DorroVex.Droid.FirmaFragment, DorroVex.Droid", FirmaFragment.class, __md_methods);
	}


	public FirmaFragment ()
	{
		super ();
		// The peer is activated only when the instance is exactly this class; for a Java subclass
		// the check fails and no managed peer is created here. The empty signature string selects
		// the managed no-argument constructor.
		if (getClass () == FirmaFragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FirmaFragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public FirmaFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The signature string gives the managed type of the int argument, and contentLayoutId is
		// boxed into the argument array in the same position.
		if (getClass () == FirmaFragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FirmaFragment, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// No call to super is made here, so any base fragment behaviour has to be reached from the
		// native implementation.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// The returned view comes entirely from the native side, and the inflater and container
		// are passed through unchanged.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onAttach (android.content.Context context)
	{
		n_onAttach (context);
	}

	private native void n_onAttach (android.content.Context context);


	@Override
	public void onDetach ()
	{
		n_onDetach ();
	}

	private native void n_onDetach ();

	private java.util.ArrayList refList;
	/**
	 * Keeps a strong Java reference to obj so it stays reachable while this peer lives. The list
	 * is created on the first call only, and duplicates are added again rather than skipped.
	 */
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
		// If nothing was ever added, the list is still null and this call does nothing; otherwise
		// the same list object stays in place but is emptied.
		if (refList != null)
			refList.clear ();
	}
}
