/*
 * Java peer for a fragment whose work is done in managed .NET code. The static block registers the
 * class and its native method table with the Mono runtime. Each constructor then creates the
 * matching managed object, and the onCreateView, onResume and onPause overrides hand each
 * lifecycle call straight to that object. The reference list keeps objects reachable from Java for
 * as long as this peer is reachable.
 */
package dorrovex.droid.views;

public class ModificarMetodoAhorroRedondeoFirmaView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry gives the native method name, its JNI signature and the managed handler
		// getter, separated by colons, one entry per line; the runtime binds the native methods
		// below from it.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoFirmaView, DorroVex.Droid", ModificarMetodoAhorroRedondeoFirmaView.class, __md_methods);
	}


	public ModificarMetodoAhorroRedondeoFirmaView ()
	{
		super ();
		// Activation runs only when the instance is exactly this class, so a subclass constructor
		// decides which managed type gets created.
		if (getClass () == ModificarMetodoAhorroRedondeoFirmaView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoFirmaView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public ModificarMetodoAhorroRedondeoFirmaView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ModificarMetodoAhorroRedondeoFirmaView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ModificarMetodoAhorroRedondeoFirmaView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
