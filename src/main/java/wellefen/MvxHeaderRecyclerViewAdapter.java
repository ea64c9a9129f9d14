/*
 * Connects a RecyclerView adapter to managed .NET code that supplies the item count, the view type
 * of each position, holder creation and binding. The static block registers those four handlers
 * with the Mono runtime, and the constructor binds the Java object to a managed instance. Each
 * override forwards through a native method, and refList keeps references alive for the Mono
 * collector.
 */
package wellefen;

public class MvxHeaderRecyclerViewAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		// Registers the same four callbacks as a plain RecyclerView adapter, each with its JNI
		// signature and managed handler getter.
		__md_methods = 
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MvxHeaderRecyclerViewAdapter, DorroVex.Droid", MvxHeaderRecyclerViewAdapter.class, __md_methods);
	}


	public MvxHeaderRecyclerViewAdapter ()
	{
		super ();
		if (getClass () == MvxHeaderRecyclerViewAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MvxHeaderRecyclerViewAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	@Override
	public int getItemCount ()
	{
		// Positions that RecyclerView asks about run from 0 to this count minus one.
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	@Override
	public int getItemViewType (int position)
	{
		// The type returned here is later passed to onCreateViewHolder as viewType.
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// Builds a holder for a type from getItemViewType; the managed handler decides the layout
		// for each type.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	// Managed objects kept alive on behalf of the Mono garbage collector
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is made lazily on the first call, and duplicates and nulls are kept as given.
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
