/*
 * Connects an Android list adapter to managed .NET code and registers a single handler with the
 * Mono runtime, the one for the view-type count. Constructors bind each Java object to its managed
 * instance, and getViewTypeCount forwards through a native method to that handler. refList holds
 * references for the Mono collector.
 */
package wellefen;

public class MovimientosConsultaTransderenciasAdapter
	extends crc6485901dbe4555b529.MvxAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		// Only getViewTypeCount is listed, so it is the only method routed to managed code here,
		// and getItemViewType is inherited from the superclass.
		__md_methods = 
			"n_getViewTypeCount:()I:GetGetViewTypeCountHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientosConsultaTransderenciasAdapter, DorroVex.Droid", MovimientosConsultaTransderenciasAdapter.class, __md_methods);
	}


	public MovimientosConsultaTransderenciasAdapter (android.content.Context context)
	{
		super ();
		// Activates the managed type only when this is the exact class. The context goes to the
		// managed constructor, not to super().
		if (getClass () == MovimientosConsultaTransderenciasAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosConsultaTransderenciasAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientosConsultaTransderenciasAdapter ()
	{
		super ();
		if (getClass () == MovimientosConsultaTransderenciasAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosConsultaTransderenciasAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
