/*
 * Connects an Android list adapter to a managed type registered with the Mono runtime, which
 * answers getItemViewType and getViewTypeCount through native calls. Registration happens once, in
 * the static block, when the class loads. Every constructor calls the no-argument superclass
 * constructor and then activates the managed peer.
 */
package wellefen;

public class OrdenesFondosAdapter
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
		mono.android.Runtime.register ("DorroVex.Droid.Views.OrdenesFondosAdapter, DorroVex.Droid", OrdenesFondosAdapter.class, __md_methods);
	}


	public OrdenesFondosAdapter ()
	{
		super ();
		if (getClass () == OrdenesFondosAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OrdenesFondosAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public OrdenesFondosAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == OrdenesFondosAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OrdenesFondosAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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

	/**
	 * Holds the objects the runtime adds, so they are not collected while this peer lives.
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
