/*
 * Connects a fragment to its managed implementation. Loading the class registers a table that
 * binds onCreateView, onResume and onPause to managed handlers. Constructing it activates the
 * managed peer for exact instances only. The overrides pass each call straight to native code. A
 * lazily built list lets the runtime keep objects reachable through this peer until it clears
 * them.
 */
package dorrovex.droid.views;

public class MultiFirmaAnulacionPagosInfoView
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
		// The first argument is the assembly-qualified managed type name, and it must match the
		// type the runtime expects, or the native methods cannot be bound.
		mono.android.Runtime.register ("DorroVex.Droid.Views.MultiFirmaAnulacionPagosInfoView, DorroVex.Droid", MultiFirmaAnulacionPagosInfoView.class, __md_methods);
	}


	public MultiFirmaAnulacionPagosInfoView ()
	{
		super ();
		if (getClass () == MultiFirmaAnulacionPagosInfoView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MultiFirmaAnulacionPagosInfoView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public MultiFirmaAnulacionPagosInfoView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == MultiFirmaAnulacionPagosInfoView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MultiFirmaAnulacionPagosInfoView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		// The framework's arguments are passed through unchanged; what the view contains is
		// decided entirely by the managed handler.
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
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// References are released only here; the list object itself stays for later additions.
		if (refList != null)
			refList.clear ();
	}
}
