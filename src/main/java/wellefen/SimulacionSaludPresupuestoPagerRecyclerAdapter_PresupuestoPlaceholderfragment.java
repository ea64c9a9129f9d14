/*
 * Lets Android create and drive an MvxFragment subclass whose behaviour lives in a managed type
 * run by the Mono runtime. Loading the class registers two native callbacks with that runtime.
 * Each constructor then activates the matching managed instance, and onCreate and onCreateView
 * pass their arguments straight to those callbacks. The reference list keeps Java objects
 * reachable for as long as the peer asks.
 */
package wellefen;

public class SimulacionSaludPresupuestoPagerRecyclerAdapter_PresupuestoPlaceholderfragment
	extends mvvmcross.platforms.android.views.fragments.MvxFragment
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each newline-terminated entry holds a native method name, its JNI signature and a handler
	 * name, separated by colons; register reads this list to bind the n_ methods declared below.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.SimulacionSaludPresupuestoPagerRecyclerAdapter+PresupuestoPlaceholderfragment, DorroVex.Droid", SimulacionSaludPresupuestoPagerRecyclerAdapter_PresupuestoPlaceholderfragment.class, __md_methods);
	}


	public SimulacionSaludPresupuestoPagerRecyclerAdapter_PresupuestoPlaceholderfragment ()
	{
		super ();
		// The exact-class test skips activation when a subclass is being built, leaving that
		// subclass constructor to activate its own type.
		if (getClass () == SimulacionSaludPresupuestoPagerRecyclerAdapter_PresupuestoPlaceholderfragment.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.SimulacionSaludPresupuestoPagerRecyclerAdapter+PresupuestoPlaceholderfragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public SimulacionSaludPresupuestoPagerRecyclerAdapter_PresupuestoPlaceholderfragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == SimulacionSaludPresupuestoPagerRecyclerAdapter_PresupuestoPlaceholderfragment.class) {
			// The second argument lists the managed constructor's parameter types, here one Int32,
			// matching the single value in the array.
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.SimulacionSaludPresupuestoPagerRecyclerAdapter+PresupuestoPlaceholderfragment, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// super.onCreate is not called from Java; the native handler receives the Bundle, which is
		// null on a first creation.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	/**
	 * Allocated on the first added reference; objects held here stay reachable by the Java
	 * collector for as long as this fragment is.
	 */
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
		// Clearing keeps the list allocated for later adds; if nothing was ever added, the call
		// does nothing.
		if (refList != null)
			refList.clear ();
	}
}
