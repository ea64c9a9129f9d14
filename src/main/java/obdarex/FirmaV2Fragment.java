/*
 * Forwards the lifecycle of an MvvmCross fragment to managed code. Class loading registers six
 * native methods. The constructors create the managed peer, and each of onAttach, onCreate,
 * onCreateView, onResume, onPause and onDetach passes its arguments unchanged to its native
 * counterpart. The only Java-side state is the reference list kept for the runtime.
 */
package obdarex;

public class FirmaV2Fragment
	extends mvvmcross.platforms.android.views.fragments.MvxFragment
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		// Each line has the form name:JNI signature:connector, and every line ends in a newline,
		// including the last.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onAttach:(Landroid/content/Context;)V:GetOnAttach_Landroid_content_Context_Handler\n" +
			"n_onDetach:()V:GetOnDetachHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.FirmaV2Fragment, DorroVex.Droid", FirmaV2Fragment.class, __md_methods);
	}


	public FirmaV2Fragment ()
	{
		super ();
		// A Java subclass fails this exact-class test, so this constructor creates no managed peer
		// for it.
		if (getClass () == FirmaV2Fragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FirmaV2Fragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public FirmaV2Fragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The int is described by its managed type name in the signature string and is autoboxed
		// into the single-element argument array.
		if (getClass () == FirmaV2Fragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.FirmaV2Fragment, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// This override does not call super, so the base fragment's onCreate runs only if the
		// native side invokes it.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// Whatever view the native method returns, including null, is what the fragment uses as
		// its layout.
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
	 * The list is created lazily, so a peer that never receives a reference never allocates one.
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
		// A null list means no reference was ever added, and there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}
