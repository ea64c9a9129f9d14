/*
 * Android fragment whose view creation, resume and pause are forwarded to native methods
 * implemented by a managed peer. Registration in the static initializer has to finish before any
 * lifecycle call reaches a native method, and class loading guarantees that order. Construction
 * activates the matching managed object, and monodroidAddReference and monodroidClearReferences
 * manage a list that keeps objects reachable from this instance.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashDetalleSacarEfectivoDomicilioView extends BaseFragment_1 implements
		IGCUserPeer
{
	public static final String __md_methods;
	/**
	 * Created lazily on the first added reference, so an instance that never receives one keeps it
	 * null.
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

	public CorreosCashDetalleSacarEfectivoDomicilioView ()
	{
		super ();
		if (getClass () == CorreosCashDetalleSacarEfectivoDomicilioView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashDetalleSacarEfectivoDomicilioView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashDetalleSacarEfectivoDomicilioView (int layoutId)
	{
		super (layoutId);
		// The managed type list "System.Int32, System.Private.CoreLib" matches the single int
		// argument, so layoutId reaches the managed constructor that takes an Int32.
		if (getClass () == CorreosCashDetalleSacarEfectivoDomicilioView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashDetalleSacarEfectivoDomicilioView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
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
		// Binds every native method listed in __md_methods to the managed type named by the first
		// argument; a name or signature there that disagrees with the declarations above would
		// leave that method unbound.
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashDetalleSacarEfectivoDomicilioView, DorroVex.Droid", CorreosCashDetalleSacarEfectivoDomicilioView.class, __md_methods);
	}
}
