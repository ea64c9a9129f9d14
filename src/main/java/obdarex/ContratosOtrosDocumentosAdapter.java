/*
 * Ties a list adapter built on MvxAdapter to a managed peer type and hands the view-type count to
 * a native handler. Both constructors call the no-argument base constructor and then activate the
 * peer when the object is exactly this class.
 */
package obdarex;

public class ContratosOtrosDocumentosAdapter
	extends crc6485901dbe4555b529.MvxAdapter
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getViewTypeCount:()I:GetGetViewTypeCountHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.ContratosOtrosDocumentosAdapter, DorroVex.Droid", ContratosOtrosDocumentosAdapter.class, __md_methods);
	}


	public ContratosOtrosDocumentosAdapter ()
	{
		super ();
		if (getClass () == ContratosOtrosDocumentosAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.ContratosOtrosDocumentosAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public ContratosOtrosDocumentosAdapter (android.content.Context context)
	{
		super ();
		// The context is passed only to the managed constructor, not to the Java base.
		if (getClass () == ContratosOtrosDocumentosAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.ContratosOtrosDocumentosAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private native int n_getViewTypeCount ();


	@Override
	public int getViewTypeCount ()
	{
		// The integer from the native handler is returned as it is to the adapter's caller.
		return n_getViewTypeCount ();
	}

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
