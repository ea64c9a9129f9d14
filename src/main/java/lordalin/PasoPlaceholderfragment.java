/*
 * Android fragment whose lifecycle callbacks are handled by a managed .NET peer through the Mono
 * runtime. The static block registers the class and its native method table, each constructor
 * activates the matching managed constructor, and onCreate and onCreateView only call their native
 * counterparts. A reference list holds objects on the Java side on behalf of the peer.
 */
package lordalin;

public class PasoPlaceholderfragment
	extends mvvmcross.platforms.android.views.fragments.MvxFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry is a method name, its JNI signature and a handler-getter
		// name, separated by colons; the empty string ends the table.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		// The static initializer runs at class load, so registration is done before any native
		// method below can be called.
		mono.android.Runtime.register ("DorroVex.Droid.Views.Main.IberFacil.Adapters.PasoPlaceholderfragment, DorroVex.Droid", PasoPlaceholderfragment.class, __md_methods);
	}


	public PasoPlaceholderfragment ()
	{
		super ();
		// The exact-class check skips activation for subclasses, so only the most derived
		// constructor creates the managed peer, and only once.
		if (getClass () == PasoPlaceholderfragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.Main.IberFacil.Adapters.PasoPlaceholderfragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public PasoPlaceholderfragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The second argument names the managed parameter type, matching the single
		// contentLayoutId value in the array.
		if (getClass () == PasoPlaceholderfragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.Main.IberFacil.Adapters.PasoPlaceholderfragment, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add; clearing later empties it but keeps it
		// allocated.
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
