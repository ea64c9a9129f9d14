/*
 * Bridges an Android list adapter to managed .NET code. The static block registers the managed
 * type and its method handlers with the Mono runtime, and each constructor binds the new Java
 * object to a managed instance. getItemViewType and getViewTypeCount forward through native
 * methods to those handlers, while refList pins objects for the Mono collector.
 */
package wellefen;

public class MovimientoPrestamoAdapter
	extends crc6485901dbe4555b529.MvxAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		// Each line maps a native method and its JNI signature to the managed handler getter named
		// after the second colon.
		__md_methods = 
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getViewTypeCount:()I:GetGetViewTypeCountHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientoPrestamoAdapter, DorroVex.Droid", MovimientoPrestamoAdapter.class, __md_methods);
	}


	public MovimientoPrestamoAdapter (android.content.Context context)
	{
		super ();
		// The exact-class check leaves activation to a subclass constructor, which activates its
		// own managed type instead of this one.
		if (getClass () == MovimientoPrestamoAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoPrestamoAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MovimientoPrestamoAdapter ()
	{
		super ();
		if (getClass () == MovimientoPrestamoAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoPrestamoAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	@Override
	public int getItemViewType (int position)
	{
		// Android expects the returned type to lie between 0 and getViewTypeCount() - 1.
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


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
