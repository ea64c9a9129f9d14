/*
 * Android fragment whose view creation, resume and pause are handled natively by a managed type.
 * Loading the class registers the three native methods. Constructing an instance of exactly this
 * class activates its managed peer with either no arguments or the layout id. Objects passed to
 * monodroidAddReference stay reachable through a private list until monodroidClearReferences
 * empties it.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashIngresarEfectivoFirmaView extends BaseFragment_1 implements
		IGCUserPeer
{
	public static final String __md_methods;
	private java.util.ArrayList refList;
	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native void n_onResume ();

	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onPause ();

	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	public CorreosCashIngresarEfectivoFirmaView ()
	{
		super ();
		// For a subclass getClass returns the subclass, so this branch is skipped and activation
		// is left to the subclass constructor.
		if (getClass () == CorreosCashIngresarEfectivoFirmaView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoFirmaView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashIngresarEfectivoFirmaView (int layoutId)
	{
		super (layoutId);
		if (getClass () == CorreosCashIngresarEfectivoFirmaView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoFirmaView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
	}

	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Null until the first reference arrives, so the list costs nothing for instances that
		// never receive one.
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
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		// The type name given here must match the one used by TypeManager.Activate in the
		// constructors, since both refer to the same managed type.
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoFirmaView, DorroVex.Droid", CorreosCashIngresarEfectivoFirmaView.class, __md_methods);
	}
}
