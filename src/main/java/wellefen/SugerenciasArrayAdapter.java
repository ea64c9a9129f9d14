/*
 * Wraps android.widget.ArrayAdapter so that a native handler supplies its filtering while item
 * storage and view inflation stay with the base adapter. Only getFilter is overridden, and the two
 * constructors differ only in whether an initial item list is given.
 */
package wellefen;

public class SugerenciasArrayAdapter
	extends android.widget.ArrayAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getFilter:()Landroid/widget/Filter;:GetGetFilterHandler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.SugerenciasArrayAdapter, DorroVex.Droid", SugerenciasArrayAdapter.class, __md_methods);
	}


	public SugerenciasArrayAdapter (android.content.Context context, int resource, java.util.List objects)
	{
		super (context, resource, objects);
		if (getClass () == SugerenciasArrayAdapter.class) {
			// The colon-separated type list has three entries, one for each argument in array
			// order; the Java List is described as an IList.
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.SugerenciasArrayAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android:System.Int32, System.Private.CoreLib:System.Collections.IList, System.Private.CoreLib", this, new java.lang.Object[] { context, resource, objects });
		}
	}


	public SugerenciasArrayAdapter (android.content.Context context, int resource)
	{
		// Without an objects argument, the base adapter starts with an empty list that grows
		// through add calls.
		super (context, resource);
		if (getClass () == SugerenciasArrayAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.SugerenciasArrayAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, resource });
		}
	}


	@Override
	public android.widget.Filter getFilter ()
	{
		// The returned Filter decides which items remain after a text constraint is applied; its
		// matching logic is entirely in the native handler.
		return n_getFilter ();
	}

	private native android.widget.Filter n_getFilter ();

	/**
	 * Lazily created holder keeping added objects reachable while this adapter is alive.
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
