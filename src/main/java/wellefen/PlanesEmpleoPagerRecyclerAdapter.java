/*
 * Supplies a recycler view with its item count, view types, view holders and bindings, all
 * computed by a managed type registered with the Mono runtime. The recycler view asks for the
 * count and the view type at each position, creates a holder per view type and binds it per
 * position. Each of these four overrides only forwards to its native counterpart. The static block
 * registers all four when the class loads, and the no-argument constructor activates the managed
 * peer.
 */
package wellefen;

public class PlanesEmpleoPagerRecyclerAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The signatures use JNI form, where $ marks the nested RecyclerView.ViewHolder class.
		__md_methods = 
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.PlanesEmpleoPagerRecyclerAdapter, DorroVex.Droid", PlanesEmpleoPagerRecyclerAdapter.class, __md_methods);
	}


	public PlanesEmpleoPagerRecyclerAdapter ()
	{
		super ();
		// Activation runs only for this exact class, not for subclasses.
		if (getClass () == PlanesEmpleoPagerRecyclerAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.PlanesEmpleoPagerRecyclerAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	@Override
	public int getItemCount ()
	{
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * Keeps the objects the runtime adds reachable until monodroidClearReferences runs.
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
