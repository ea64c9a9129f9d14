/*
 * Supplies pages to a ViewPager through FragmentStatePagerAdapter, with native handlers producing
 * the page count and each page's fragment. The base class saves the state of fragments that leave
 * the window, removes them, and calls getItem again when their position comes back. The Java side
 * only forwards calls and keeps references reachable.
 */
package wellefen;

public class TutorialItemsAdapter
	extends androidx.fragment.app.FragmentStatePagerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getCount:()I:GetGetCountHandler\n" +
			"n_getItem:(I)Landroidx/fragment/app/Fragment;:GetGetItem_IHandler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.TutorialItemsAdapter, DorroVex.Droid", TutorialItemsAdapter.class, __md_methods);
	}


	public TutorialItemsAdapter (androidx.fragment.app.FragmentManager fragmentManager)
	{
		super (fragmentManager);
		if (getClass () == TutorialItemsAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.TutorialItemsAdapter, DorroVex.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragmentManager });
		}
	}


	/**
	 * behavior selects the base adapter's lifecycle mode for off-screen fragments; the
	 * one-argument form leaves it at the base default.
	 */
	public TutorialItemsAdapter (androidx.fragment.app.FragmentManager fragmentManager, int behavior)
	{
		super (fragmentManager, behavior);
		if (getClass () == TutorialItemsAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.TutorialItemsAdapter, DorroVex.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { fragmentManager, behavior });
		}
	}


	@Override
	public int getCount ()
	{
		// The pager asks only for positions 0 to count minus one; with a count of 3, getItem sees
		// 0, 1 and 2.
		return n_getCount ();
	}

	private native int n_getCount ();


	@Override
	public androidx.fragment.app.Fragment getItem (int position)
	{
		// Called again for a position whose fragment was removed, so the handler should return a
		// fresh fragment each time.
		return n_getItem (position);
	}

	private native androidx.fragment.app.Fragment n_getItem (int position);

	/**
	 * Lazily created; it holds added objects for as long as this adapter is reachable.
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
		if (refList != null)
			refList.clear ();
	}
}
