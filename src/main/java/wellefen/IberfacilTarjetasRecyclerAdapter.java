/*
 * Java peer for a managed card-list adapter on MvxRecyclerAdapter that overrides only binding and
 * view-type lookup. Both run in managed code through native methods registered by the static
 * block. Every other adapter method stays with the base class.
 */
package wellefen;

public class IberfacilTarjetasRecyclerAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilTarjetasRecyclerAdapter, DorroVex.Droid", IberfacilTarjetasRecyclerAdapter.class, __md_methods);
	}


	public IberfacilTarjetasRecyclerAdapter ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilTarjetasRecyclerAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilTarjetasRecyclerAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);


	@Override
	public int getItemViewType (int position)
	{
		// Whatever int managed code returns comes back as viewType when RecyclerView asks the base
		// adapter to create a holder. Holders are therefore created and reused per distinct value.
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);

	// Keeps referenced objects alive for the managed side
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
