/*
 * Registers a managed subclass of MovimientosProductoAdapter with the Mono runtime, adding no
 * handlers, so it inherits the parent's forwarding of getViewTypeCount. Constructors bind each
 * Java object to its managed instance, and refList holds objects for the Mono collector.
 */
package wellefen;

public class MovimientosTarjetaAdapter
	extends wellefen.MovimientosProductoAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the class with the Mono runtime
	static {
		// No method entries, so registration only records the managed type name for this class.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientosTarjetaAdapter, DorroVex.Droid", MovimientosTarjetaAdapter.class, __md_methods);
	}


	public MovimientosTarjetaAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == MovimientosTarjetaAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosTarjetaAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientosTarjetaAdapter ()
	{
		super ();
		// With no arguments, the managed constructor is chosen by the empty signature string and
		// an empty argument array.
		if (getClass () == MovimientosTarjetaAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosTarjetaAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
