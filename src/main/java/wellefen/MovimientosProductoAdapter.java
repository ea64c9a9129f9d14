/*
 * Abstract base for list adapters backed by managed .NET code. It registers a managed handler for
 * the view-type count with the Mono runtime and forwards getViewTypeCount through a native method,
 * so subclasses inherit that routing. Constructors link a Java object to managed code, and refList
 * holds references for the Mono collector.
 */
package wellefen;

abstract public class MovimientosProductoAdapter
	extends crc6485901dbe4555b529.MvxAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		__md_methods = 
			"n_getViewTypeCount:()I:GetGetViewTypeCountHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientosProductoAdapter, DorroVex.Droid", MovimientosProductoAdapter.class, __md_methods);
	}


	public MovimientosProductoAdapter (android.content.Context context)
	{
		super ();
		// A subclass fails this check and activates its own managed type in its own constructor.
		if (getClass () == MovimientosProductoAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosProductoAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientosProductoAdapter ()
	{
		super ();
		if (getClass () == MovimientosProductoAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosProductoAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public int getViewTypeCount ()
	{
		return n_getViewTypeCount ();
	}

	private native int n_getViewTypeCount ();

	// Managed objects kept alive on behalf of the Mono garbage collector
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on the first add. Clearing before any add does nothing, and clearing keeps the
		// list for reuse.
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
