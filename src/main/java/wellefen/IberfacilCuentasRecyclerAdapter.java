/*
 * Java-side peer for a managed RecyclerView adapter built on MvxRecyclerAdapter. The static block
 * registers two native methods with the Mono Android runtime, and the constructor creates the
 * matching managed object. RecyclerView's bind and view-type calls then pass straight through to
 * managed code, which produces every result, so the Java side computes nothing itself.
 */
package wellefen;

public class IberfacilCuentasRecyclerAdapter
	extends mvvmcross.droidx.recyclerview.MvxRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one line per native method declared below, each made of the native name, JNI
		// signature and handler getter separated by colons and ending in a newline. The trailing
		// empty string only closes the concatenation.
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilCuentasRecyclerAdapter, DorroVex.Droid", IberfacilCuentasRecyclerAdapter.class, __md_methods);
	}


	public IberfacilCuentasRecyclerAdapter ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilCuentasRecyclerAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilCuentasRecyclerAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
		// Managed code picks the view type for the position, and RecyclerView hands that same int
		// back as viewType when a holder must be created.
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
