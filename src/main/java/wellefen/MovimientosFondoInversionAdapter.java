/*
 * Connects an Android list adapter to managed .NET code that decides how many row types exist and
 * which type each position has. The static block registers both handlers with the Mono runtime,
 * and constructors bind each Java object to a managed instance. The two overrides forward through
 * native methods to those handlers, and refList holds references for the Mono collector.
 */
package wellefen;

public class MovimientosFondoInversionAdapter
	extends crc6485901dbe4555b529.MvxAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		__md_methods = 
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getViewTypeCount:()I:GetGetViewTypeCountHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientosFondoInversionAdapter, DorroVex.Droid", MovimientosFondoInversionAdapter.class, __md_methods);
	}


	public MovimientosFondoInversionAdapter (android.content.Context context)
	{
		super ();
		// Only the exact class activates here, so a subclass constructor activates its own managed
		// type instead.
		if (getClass () == MovimientosFondoInversionAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosFondoInversionAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientosFondoInversionAdapter ()
	{
		super ();
		if (getClass () == MovimientosFondoInversionAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientosFondoInversionAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	@Override
	public int getItemViewType (int position)
	{
		// The value should fall between 0 and getViewTypeCount() - 1, as Android adapters require.
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	@Override
	public int getViewTypeCount ()
	{
		// A count of 3, for example, allows types 0, 1 and 2 from getItemViewType.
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
