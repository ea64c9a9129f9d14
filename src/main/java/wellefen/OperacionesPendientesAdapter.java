/*
 * Routes an Android list adapter's view-type queries to a managed type registered with the Mono
 * runtime. The static block registers the class when it loads, the constructors activate the
 * managed peer, and both overrides return whatever the native methods give.
 */
package wellefen;

public class OperacionesPendientesAdapter
	extends crc6485901dbe4555b529.MvxAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getViewTypeCount:()I:GetGetViewTypeCountHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.OperacionesPendientesAdapter, DorroVex.Droid", OperacionesPendientesAdapter.class, __md_methods);
	}


	public OperacionesPendientesAdapter ()
	{
		super ();
		// Activation runs only when the runtime class is exactly this one, so a subclass instance
		// skips it here.
		if (getClass () == OperacionesPendientesAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OperacionesPendientesAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public OperacionesPendientesAdapter (android.content.Context context)
	{
		// The context goes only to the managed constructor, not to the superclass.
		super ();
		if (getClass () == OperacionesPendientesAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OperacionesPendientesAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	@Override
	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	@Override
	public int getViewTypeCount ()
	{
		return n_getViewTypeCount ();
	}

	private native int n_getViewTypeCount ();

	private java.util.ArrayList refList;
	/**
	 * Objects added here stay reachable from this peer until monodroidClearReferences empties the
	 * list, which is created on the first add.
	 */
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
