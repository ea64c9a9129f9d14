/*
 * Backs a RecyclerView adapter with managed .NET code, and all four adapter callbacks go through
 * native methods to handlers that the static block registers with the Mono runtime. RecyclerView
 * asks getItemCount how many positions exist and getItemViewType for each position's type. It then
 * passes that type to onCreateViewHolder to build a holder and calls onBindViewHolder to fill it
 * for a position. Only a no-argument constructor exists, and refList holds references for the Mono
 * collector.
 */
package wellefen;

public class MultiFirmaMultipleDetalleAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the managed handlers of the native methods below with the Mono runtime
	static {
		// Each entry pairs a JNI signature with a managed handler getter; for example,
		// (Landroid/view/ViewGroup;I) describes a parent view and an int view type.
		__md_methods = 
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MultiFirmaMultipleDetalleAdapter, DorroVex.Droid", MultiFirmaMultipleDetalleAdapter.class, __md_methods);
	}


	public MultiFirmaMultipleDetalleAdapter ()
	{
		super ();
		// Activation happens only for this exact class, and passes no arguments to the managed
		// constructor.
		if (getClass () == MultiFirmaMultipleDetalleAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MultiFirmaMultipleDetalleAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
		// viewType is a value that getItemViewType returned earlier, so the managed handler must
		// build a holder for each type it can produce.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		// position runs from 0 to getItemCount() - 1, and the holder was made by
		// onCreateViewHolder for that position's type.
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
