/*
 * Fragment wrapper that routes its lifecycle to managed code. The static block binds onCreateView,
 * onResume and onPause to managed handlers through the Mono runtime. Each constructor activates a
 * managed peer with matching parameter types, but only when the object is exactly this class. The
 * overrides forward their arguments directly, and a lazily created list keeps runtime-supplied
 * objects reachable until cleared.
 */
package dorrovex.droid.views;

public class MovimientoPendientesFondoDetailView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Three entries, one per overridden callback; the trailing empty string only closes the
		// concatenation after the last newline.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientoPendientesFondoDetailView, DorroVex.Droid", MovimientoPendientesFondoDetailView.class, __md_methods);
	}


	public MovimientoPendientesFondoDetailView ()
	{
		super ();
		if (getClass () == MovimientoPendientesFondoDetailView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoPendientesFondoDetailView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public MovimientoPendientesFondoDetailView (int contentLayoutId)
	{
		super (contentLayoutId);
		// A subclass reaches the getClass check with its own class, so it skips this activation
		// and is expected to perform its own.
		if (getClass () == MovimientoPendientesFondoDetailView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoPendientesFondoDetailView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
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
		// Clearing empties the list without discarding it; before the first add the list is null
		// and the call does nothing.
		if (refList != null)
			refList.clear ();
	}
}
