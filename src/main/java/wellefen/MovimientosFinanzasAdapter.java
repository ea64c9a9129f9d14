/*
 * Ties a managed subclass of MovimientosProductoAdapter to the Mono runtime. It declares no
 * forwarded methods and keeps the parent's native routing of getViewTypeCount. Constructors link
 * each Java object to its managed counterpart, and refList keeps objects reachable for the Mono
 * collector.
 */
package wellefen;

public class MovimientosFinanzasAdapter
	extends wellefen.MovimientosProductoAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the class with the Mono runtime
	static {
		// No entries, because the inherited getViewTypeCount already reaches its managed handler
		// through the parent's registration.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientosFinanzasAdapter, DorroVex.Droid", MovimientosFinanzasAdapter.class, __md_methods);
	}


	public MovimientosFinanzasAdapter (android.content.Context context)
	{
		super ();
		// Passes the context to the managed constructor whose parameter type the second argument
		// names, while super() itself receives no context.
		if (getClass () == MovimientosFinanzasAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosFinanzasAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientosFinanzasAdapter ()
	{
		super ();
		if (getClass () == MovimientosFinanzasAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosFinanzasAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	// Managed objects kept alive on behalf of the Mono garbage collector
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
