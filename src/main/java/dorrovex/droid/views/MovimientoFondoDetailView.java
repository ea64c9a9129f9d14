/*
 * Java peer for a fragment whose view is built in managed code. Registration binds only
 * onCreateView to a managed handler. The constructors activate the managed counterpart, and the
 * runtime can attach objects that this peer keeps reachable until told to release them.
 */
package dorrovex.droid.views;

public class MovimientoFondoDetailView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// A single entry binds onCreateView alone; onResume and onPause are not overridden, so
		// they stay with the base fragment.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientoFondoDetailView, DorroVex.Droid", MovimientoFondoDetailView.class, __md_methods);
	}


	public MovimientoFondoDetailView ()
	{
		super ();
		if (getClass () == MovimientoFondoDetailView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoFondoDetailView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public MovimientoFondoDetailView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == MovimientoFondoDetailView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoFondoDetailView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);

	private java.util.ArrayList refList;
	/**
	 * Each added object is held strongly by this peer until monodroidClearReferences runs, so it
	 * stays reachable from Java as long as the peer does.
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
		if (refList != null)
			refList.clear ();
	}
}
