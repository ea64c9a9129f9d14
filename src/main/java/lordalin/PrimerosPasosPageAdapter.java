/*
 * Fragment-state pager adapter whose page count and page fragments come from a managed peer. The
 * static block registers the two native methods with the Mono runtime, the constructors activate
 * the peer with the same arguments, and getCount and getItem forward straight to native code.
 * Objects handed over by the peer are kept in a list so they stay reachable from Java until
 * cleared.
 */
package lordalin;

public class PrimerosPasosPageAdapter
	extends androidx.fragment.app.FragmentStatePagerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getCount:()I:GetGetCountHandler\n" +
			"n_getItem:(I)Landroidx/fragment/app/Fragment;:GetGetItem_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.Main.IberFacil.Adapters.PrimerosPasosPageAdapter, DorroVex.Droid", PrimerosPasosPageAdapter.class, __md_methods);
	}


	public PrimerosPasosPageAdapter (androidx.fragment.app.FragmentManager manager)
	{
		super (manager);
		// Activation runs only when this exact class is constructed; a subclass constructor
		// performs its own activation instead.
		if (getClass () == PrimerosPasosPageAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.Main.IberFacil.Adapters.PrimerosPasosPageAdapter, DorroVex.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { manager });
	}


	public PrimerosPasosPageAdapter (androidx.fragment.app.FragmentManager manager, int behavior)
	{
		super (manager, behavior);
		// Parameter type names are joined by a colon in the same order as the argument array, here
		// manager first, then behavior.
		if (getClass () == PrimerosPasosPageAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.Main.IberFacil.Adapters.PrimerosPasosPageAdapter, DorroVex.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { manager, behavior });
	}


	@Override
	public int getCount ()
	{
		return n_getCount ();
	}

	private native int n_getCount ();


	@Override
	public androidx.fragment.app.Fragment getItem (int position)
	{
		// Whatever fragment the peer returns for this position is handed straight back to the
		// pager.
		return n_getItem (position);
	}

	private native androidx.fragment.app.Fragment n_getItem (int position);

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
