/*
 * Backs an Android fragment whose onCreateView, onResume and onPause each pass straight to a
 * native method, so the real work runs in the managed type named in the registration strings. The
 * static initializer binds those native methods when the class loads, before any instance can call
 * them. Each constructor then activates the managed peer, and the reference list holds objects
 * that the runtime hands over.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashDetalleIngresarEfectivoView extends BaseFragment_1 implements
		IGCUserPeer
{
	/**
	 * Each line gives one native method as name, JNI signature and handler name separated by
	 * colons; Runtime.register reads this text to bind the native bodies.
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

	public CorreosCashDetalleIngresarEfectivoView ()
	{
		super ();
		// Activation runs only when the object is exactly this class, so a subclass constructor
		// activates its own managed type instead; the empty signature string selects the
		// parameterless managed constructor.
		if (getClass () == CorreosCashDetalleIngresarEfectivoView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashDetalleIngresarEfectivoView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashDetalleIngresarEfectivoView (int layoutId)
	{
		super (layoutId);
		if (getClass () == CorreosCashDetalleIngresarEfectivoView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashDetalleIngresarEfectivoView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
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
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashDetalleIngresarEfectivoView, DorroVex.Droid", CorreosCashDetalleIngresarEfectivoView.class, __md_methods);
	}
}
