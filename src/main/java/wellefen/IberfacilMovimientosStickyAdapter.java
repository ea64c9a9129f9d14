/*
 * Sticky-header list adapter on MvxRecyclerAdapter that forwards counting, view-type choice,
 * holder creation, binding and attach handling to native methods backed by a managed peer.
 * RecyclerView asks for the count and the view type of a position. It calls onCreateViewHolder
 * with that view type when no reusable holder exists, then onBindViewHolder to fill the holder for
 * the position. onAttachedToRecyclerView runs once for each RecyclerView the adapter is set on.
 * The Java class keeps no list data itself.
 */
package wellefen;

public class IberfacilMovimientosStickyAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_onAttachedToRecyclerView:(Landroidx/recyclerview/widget/RecyclerView;)V:GetOnAttachedToRecyclerView_Landroidx_recyclerview_widget_RecyclerView_Handler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilMovimientosStickyAdapter, DorroVex.Droid", IberfacilMovimientosStickyAdapter.class, __md_methods);
	}


	public IberfacilMovimientosStickyAdapter ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilMovimientosStickyAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilMovimientosStickyAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public int getItemCount ()
	{
		// The count comes from managed code, not from the base adapter, so positions passed to the
		// other methods run from zero to one less than this value.
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	@Override
	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// viewType is the value getItemViewType returned for some position. RecyclerView requires
		// the returned holder to be non-null.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);


	@Override
	public void onAttachedToRecyclerView (androidx.recyclerview.widget.RecyclerView recyclerView)
	{
		n_onAttachedToRecyclerView (recyclerView);
	}

	private native void n_onAttachedToRecyclerView (androidx.recyclerview.widget.RecyclerView recyclerView);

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
