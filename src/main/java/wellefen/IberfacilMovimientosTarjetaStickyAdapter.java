/*
 * Subclass of the sticky movements adapter that replaces only binding with its own managed
 * handler. Count, view type, holder creation and attach handling are inherited from the parent's
 * forwarding methods. Its static block registers just that one native method, under its own
 * managed type name.
 */
package wellefen;

public class IberfacilMovimientosTarjetaStickyAdapter
	extends wellefen.IberfacilMovimientosStickyAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilMovimientosTarjetaStickyAdapter, DorroVex.Droid", IberfacilMovimientosTarjetaStickyAdapter.class, __md_methods);
	}


	public IberfacilMovimientosTarjetaStickyAdapter ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilMovimientosTarjetaStickyAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilMovimientosTarjetaStickyAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	// Keeps referenced objects alive for the managed side
	private java.util.ArrayList refList;
	/**
	 * This override and its own private list take the place of the parent's. References added to
	 * an instance of this class land here, and the parent's list stays null.
	 */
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
