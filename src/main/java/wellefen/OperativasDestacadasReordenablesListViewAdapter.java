/*
 * Feeds a list view adapter from a Java list while handing view holder creation and binding to a
 * managed type registered with the Mono runtime. Each constructor passes the list, and optionally
 * a selection adapter, to the superclass and then activates the managed peer with the same
 * arguments. The list view calls onCreateViewHolder to build a holder for a view type and
 * onBindListViewHolder to fill it for a position, and both forward to native methods without
 * checks.
 */
package wellefen;

public class OperativasDestacadasReordenablesListViewAdapter
	extends com.telerik.widget.list.ListViewAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Lcom/telerik/widget/list/ListViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindListViewHolder:(Lcom/telerik/widget/list/ListViewHolder;I)V:GetOnBindListViewHolder_Lcom_telerik_widget_list_ListViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.OperativasDestacadasReordenablesListViewAdapter, DorroVex.Droid", OperativasDestacadasReordenablesListViewAdapter.class, __md_methods);
	}


	public OperativasDestacadasReordenablesListViewAdapter (java.util.List list)
	{
		super (list);
		if (getClass () == OperativasDestacadasReordenablesListViewAdapter.class) {
			// The second string names the managed parameter types, one per argument. With two
			// arguments they are joined by a colon, as in the next constructor.
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OperativasDestacadasReordenablesListViewAdapter, DorroVex.Droid", "System.Collections.IList, System.Private.CoreLib", this, new java.lang.Object[] { list });
		}
	}


	public OperativasDestacadasReordenablesListViewAdapter (java.util.List list, com.telerik.android.data.SelectionAdapter adapter)
	{
		super (list, adapter);
		if (getClass () == OperativasDestacadasReordenablesListViewAdapter.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.OperativasDestacadasReordenablesListViewAdapter, DorroVex.Droid", "System.Collections.IList, System.Private.CoreLib:Com.Telerik.Android.Data.ISelectionAdapter, Telerik.Android.Data", this, new java.lang.Object[] { list, adapter });
		}
	}


	@Override
	public com.telerik.widget.list.ListViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native com.telerik.widget.list.ListViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindListViewHolder (com.telerik.widget.list.ListViewHolder holder, int position)
	{
		n_onBindListViewHolder (holder, position);
	}

	private native void n_onBindListViewHolder (com.telerik.widget.list.ListViewHolder holder, int position);

	/**
	 * Created lazily. An add keeps the object reachable, and a clear before any add does nothing.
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
