// Stand-in for the MvvmCross fragment (MvxFragment): the .NET side generates it and the app's build ships it; here it registers with the host stand-in and activates its managed peer, as the wrappers do.
package mvvmcross.platforms.android.views.fragments;

public class MvxFragment
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("MvvmCross.Platforms.Android.Views.Fragments.MvxFragment, MvvmCross", MvxFragment.class, __md_methods);
	}

	public MvxFragment ()
	{
		super ();
		if (getClass () == MvxFragment.class)
			mono.android.TypeManager.Activate ("MvvmCross.Platforms.Android.Views.Fragments.MvxFragment, MvvmCross", "", this, new java.lang.Object[] {  });
	}

	public MvxFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == MvxFragment.class)
			mono.android.TypeManager.Activate ("MvvmCross.Platforms.Android.Views.Fragments.MvxFragment, MvvmCross", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
