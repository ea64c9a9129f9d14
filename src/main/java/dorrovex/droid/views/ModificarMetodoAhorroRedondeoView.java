/*
 * Bridges a fragment to its implementation in managed code. Class loading registers the type with
 * the Mono runtime together with a table binding onCreateView, onResume and onPause to managed
 * handlers. Each constructor activates the managed peer only for exact instances of this class.
 * Every lifecycle override is a one-line forward to a native method. Objects the runtime attaches
 * are held in a list until it asks for them to be cleared.
 */
package dorrovex.droid.views;

public class ModificarMetodoAhorroRedondeoView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoView, DorroVex.Droid", ModificarMetodoAhorroRedondeoView.class, __md_methods);
	}


	public ModificarMetodoAhorroRedondeoView ()
	{
		super ();
		if (getClass () == ModificarMetodoAhorroRedondeoView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public ModificarMetodoAhorroRedondeoView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ModificarMetodoAhorroRedondeoView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		// No Java logic runs here: the returned view is whatever the managed handler builds, and
		// it reaches the fragment framework unchanged, null included.
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);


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

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on the first added reference, so a peer that never receives one
		// carries no list.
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
