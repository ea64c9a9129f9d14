// Stand-in for the MvvmCross recycler view holder (MvxRecyclerViewHolder): the .NET side generates it and the app's build ships it; here it registers with the host stand-in and activates its managed peer, as the wrappers do.
package mvvmcross.droidx.recyclerview;

public class MvxRecyclerViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("MvvmCross.DroidX.RecyclerView.MvxRecyclerViewHolder, MvvmCross.DroidX.RecyclerView", MvxRecyclerViewHolder.class, __md_methods);
	}

	public MvxRecyclerViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == MvxRecyclerViewHolder.class)
			mono.android.TypeManager.Activate ("MvvmCross.DroidX.RecyclerView.MvxRecyclerViewHolder, MvvmCross.DroidX.RecyclerView", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
