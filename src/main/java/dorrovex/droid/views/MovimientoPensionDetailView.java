/*
 * Java peer for a fragment whose view comes from managed code. The class registers only an
 * onCreateView handler with the Mono runtime, so other lifecycle callbacks stay with the base
 * fragment. The constructors create the managed counterpart, and a list holds objects the runtime
 * attaches to this peer.
 */
package dorrovex.droid.views;

public class MovimientoPensionDetailView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientoPensionDetailView, DorroVex.Droid", MovimientoPensionDetailView.class, __md_methods);
	}


	public MovimientoPensionDetailView ()
	{
		super ();
		if (getClass () == MovimientoPensionDetailView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoPensionDetailView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public MovimientoPensionDetailView (int contentLayoutId)
	{
		super (contentLayoutId);
		// The managed constructor is chosen by its parameter types, here a single Int32 matching
		// contentLayoutId.
		if (getClass () == MovimientoPensionDetailView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoPensionDetailView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never receives a reference allocates
		// nothing.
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
