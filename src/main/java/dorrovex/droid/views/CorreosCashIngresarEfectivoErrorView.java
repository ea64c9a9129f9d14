/*
 * Fragment that forwards onCreateView, onResume, onPause and onStop to native methods handled by
 * its managed counterpart. The static initializer builds the method list and registers it under
 * the managed type name before any instance is created. A constructor activates the managed object
 * only when this exact class is being built. monodroidAddReference fills a lazily made list that
 * monodroidClearReferences empties.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class CorreosCashIngresarEfectivoErrorView extends BaseFragment_1 implements
		IGCUserPeer
{
	public static final String __md_methods;
	private java.util.ArrayList refList;
	/**
	 * The result of onCreateView comes entirely from this native call; nothing on the Java side
	 * builds or changes the view.
	 */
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

	public CorreosCashIngresarEfectivoErrorView ()
	{
		super ();
		if (getClass () == CorreosCashIngresarEfectivoErrorView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoErrorView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CorreosCashIngresarEfectivoErrorView (int layoutId)
	{
		super (layoutId);
		// The layoutId passed to the superclass is also boxed into the argument array, so both
		// sides receive the same value.
		if (getClass () == CorreosCashIngresarEfectivoErrorView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoErrorView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
	}

	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is made here on first use rather than in the constructor, so clearing before
		// any add has nothing to empty.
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
		// Lists four native methods, including n_onStop, matching the four native declarations
		// above.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.CorreosCashIngresarEfectivoErrorView, DorroVex.Droid", CorreosCashIngresarEfectivoErrorView.class, __md_methods);
	}
}
