/*
 * Wraps a list view holder for an item view so that a managed type registered with the Mono
 * runtime backs it. It overrides no list behaviour, so the method table is empty and only the
 * constructor and the reference list matter.
 */
package wellefen;

public class OperativasDestacadasReordenablesCustomViewHolder
	extends com.telerik.widget.list.ListViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.OperativasDestacadasReordenablesCustomViewHolder, DorroVex.Droid", OperativasDestacadasReordenablesCustomViewHolder.class, __md_methods);
	}


	public OperativasDestacadasReordenablesCustomViewHolder (android.view.View view)
	{
		super (view);
		// Only an instance whose class is exactly this one activates the managed peer with the
		// given view.
		if (getClass () == OperativasDestacadasReordenablesCustomViewHolder.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OperativasDestacadasReordenablesCustomViewHolder, DorroVex.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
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
