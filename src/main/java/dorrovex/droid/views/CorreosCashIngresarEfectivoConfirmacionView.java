/*
 * Fragment whose onCreateView, onResume, onPause and also onStop are forwarded to native methods,
 * so the managed peer sees the stop event as well. The static block lists all four native methods
 * and registers them before use. Each constructor calls the superclass first, then activates the
 * managed object, with or without the layout id. The reference list holds objects for the runtime
 * until it is cleared.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashIngresarEfectivoConfirmacionView extends BaseFragment_1 implements
		IGCUserPeer
{
	/**
	 * This list has four entries, one more than the other views shown here, because onStop is also
	 * routed to native code; adding a forwarded callback needs both a native declaration and a
	 * line here.
	 */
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

	private native void n_onStop ();

	@Override
	public void onStop ()
	{
		n_onStop ();
	}

	public CorreosCashIngresarEfectivoConfirmacionView ()
	{
		super ();
		if (getClass () == CorreosCashIngresarEfectivoConfirmacionView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoConfirmacionView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashIngresarEfectivoConfirmacionView (int layoutId)
	{
		super (layoutId);
		// The subclass check keeps a derived class from activating this managed type before its
		// own constructor can activate the correct one.
		if (getClass () == CorreosCashIngresarEfectivoConfirmacionView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoConfirmacionView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
	}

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
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoConfirmacionView, DorroVex.Droid", CorreosCashIngresarEfectivoConfirmacionView.class, __md_methods);
	}
}
