/*
 * Fragment wrapper in which each lifecycle override calls a private native method with the same
 * arguments and returns its result unchanged. The native bodies are bound to the managed type at
 * class load through the method list in the static initializer. Constructors activate the managed
 * peer with a matching managed signature, and the IGCUserPeer methods add objects to a shared list
 * or empty it.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashIngresarEfectivoDetalleView extends BaseFragment_1 implements
		IGCUserPeer
{
	/**
	 * The string ends with an empty literal after the last newline, so each entry, including the
	 * final one, ends in a newline.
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

	public CorreosCashIngresarEfectivoDetalleView ()
	{
		super ();
		// The call passes this object and an empty argument array, matching the empty managed type
		// list for the parameterless constructor.
		if (getClass () == CorreosCashIngresarEfectivoDetalleView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoDetalleView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashIngresarEfectivoDetalleView (int layoutId)
	{
		super (layoutId);
		if (getClass () == CorreosCashIngresarEfectivoDetalleView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoDetalleView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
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
		// Calling this before any reference was added finds refList null and returns without
		// creating a list.
		if (refList != null)
			refList.clear ();
	}
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoDetalleView, DorroVex.Droid", CorreosCashIngresarEfectivoDetalleView.class, __md_methods);
	}
}
