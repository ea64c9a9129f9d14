/*
 * Registers a managed subclass of MovimientosProductoAdapter with the Mono runtime but adds no
 * handlers of its own. Its view-type count therefore comes from the parent's native forwarding.
 * Constructors bind each Java object to the matching managed instance, and refList holds
 * references for the Mono collector.
 */
package wellefen;

public class MovimientosCuentaRetencionesAdapter
	extends wellefen.MovimientosProductoAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the class with the Mono runtime
	static {
		// An empty string registers the type with no method handlers.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientosCuentaRetencionesAdapter, DorroVex.Droid", MovimientosCuentaRetencionesAdapter.class, __md_methods);
	}


	public MovimientosCuentaRetencionesAdapter (android.content.Context context)
	{
		super ();
		// Runs after the parent constructor, whose own class check fails for this subclass, so
		// activation is left to this line.
		if (getClass () == MovimientosCuentaRetencionesAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosCuentaRetencionesAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientosCuentaRetencionesAdapter ()
	{
		super ();
		if (getClass () == MovimientosCuentaRetencionesAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosCuentaRetencionesAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
