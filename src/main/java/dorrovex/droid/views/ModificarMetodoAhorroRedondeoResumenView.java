/*
 * Java-side counterpart of a managed fragment. Loading the class registers it and its three native
 * callbacks with the Mono runtime. Constructing it activates the managed peer with the same
 * arguments. The framework's onCreateView, onResume and onPause calls then pass unchanged to
 * native methods implemented on the managed side. The lazily created list holds objects the
 * runtime attaches to this peer.
 */
package dorrovex.droid.views;

public class ModificarMetodoAhorroRedondeoResumenView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		// Registration happens in the static block, once, before any instance exists, so the
		// native methods are bound before the fragment framework can call them.
		mono.android.Runtime.register ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoResumenView, DorroVex.Droid", ModificarMetodoAhorroRedondeoResumenView.class, __md_methods);
	}


	public ModificarMetodoAhorroRedondeoResumenView ()
	{
		super ();
		if (getClass () == ModificarMetodoAhorroRedondeoResumenView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoResumenView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public ModificarMetodoAhorroRedondeoResumenView (int contentLayoutId)
	{
		super (contentLayoutId);
		// The second Activate argument names the managed constructor's parameter types: here one
		// Int32 carries contentLayoutId, while the no-argument constructor passes an empty string.
		if (getClass () == ModificarMetodoAhorroRedondeoResumenView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoResumenView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
		if (refList != null)
			refList.clear ();
	}
}
