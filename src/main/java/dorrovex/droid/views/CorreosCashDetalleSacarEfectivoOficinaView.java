/*
 * Fragment shell whose onCreateView, onResume and onPause call native counterparts. Control goes
 * from the Android lifecycle callback into the native method, which the static registration ties
 * to the managed type. Construction creates the managed peer, but only for this exact class. The
 * reference list lets the runtime pin objects to this instance and later release them together.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashDetalleSacarEfectivoOficinaView extends BaseFragment_1 implements
		IGCUserPeer
{
	public static final String __md_methods;
	/**
	 * Holding objects here keeps them strongly reachable for as long as this fragment is
	 * reachable.
	 */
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

	public CorreosCashDetalleSacarEfectivoOficinaView ()
	{
		super ();
		if (getClass () == CorreosCashDetalleSacarEfectivoOficinaView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashDetalleSacarEfectivoOficinaView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashDetalleSacarEfectivoOficinaView (int layoutId)
	{
		super (layoutId);
		if (getClass () == CorreosCashDetalleSacarEfectivoOficinaView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashDetalleSacarEfectivoOficinaView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
	}

	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Duplicates are kept, since adding the same object twice stores it twice in the
		// ArrayList.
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
		// Runs once at class load, so every instance shares one binding between the native
		// declarations and the managed handlers.
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashDetalleSacarEfectivoOficinaView, DorroVex.Droid", CorreosCashDetalleSacarEfectivoOficinaView.class, __md_methods);
	}
}
