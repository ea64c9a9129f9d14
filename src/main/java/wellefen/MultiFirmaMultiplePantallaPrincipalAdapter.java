/*
 * Routes every RecyclerView adapter callback of this class to managed .NET code through the Mono
 * runtime. The static block registers handlers for the item count, item view type, holder creation
 * and holder binding, and the no-argument constructor binds the Java object to its managed
 * instance. RecyclerView uses the count and types to decide which holders to create and then binds
 * each position. refList holds references for the Mono collector.
 */
package wellefen;

public class MultiFirmaMultiplePantallaPrincipalAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		// Four entries, one per native method below, each naming the managed handler getter after
		// its JNI signature.
		__md_methods = 
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MultiFirmaMultiplePantallaPrincipalAdapter, DorroVex.Droid", MultiFirmaMultiplePantallaPrincipalAdapter.class, __md_methods);
	}


	public MultiFirmaMultiplePantallaPrincipalAdapter ()
	{
		super ();
		// Only this exact class triggers activation, so a subclass activates its own managed type
		// instead.
		if (getClass () == MultiFirmaMultiplePantallaPrincipalAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MultiFirmaMultiplePantallaPrincipalAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
		// The managed handler receives the parent ViewGroup and a type from getItemViewType, and
		// must return a holder for that type.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		// Called for positions 0 to getItemCount() - 1; with a count of 5, positions 0 to 4 are
		// bound.
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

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
