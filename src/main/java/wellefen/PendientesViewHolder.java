/*
 * Backs a recycler view holder with a managed type registered with the Mono runtime. The holder
 * adds no overrides, so its empty method table registers only the class, and the constructor
 * activates the peer with the item view.
 */
package wellefen;

public class PendientesViewHolder
	extends mvvmcross.droidx.recyclerview.MvxRecyclerViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.PendientesViewHolder, DorroVex.Droid", PendientesViewHolder.class, __md_methods);
	}


	public PendientesViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == PendientesViewHolder.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.PendientesViewHolder, DorroVex.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

	/**
	 * Null until the first add, so clearing before then does nothing.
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
