/*
 * List adapter for a legend whose rows are counted, fetched and drawn by a managed peer. Class
 * loading registers the four native methods with the Mono runtime, the default constructor
 * activates the peer, and every adapter override forwards directly to native code. References the
 * peer adds are stored in a list so Java keeps those objects reachable until the peer clears them.
 */
package talravik;

public class FinanzasRankingLeyendaListAdapter
	extends android.widget.BaseAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getCount:()I:GetGetCountHandler\n" +
			"n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\n" +
			"n_getItemId:(I)J:GetGetItemId_IHandler\n" +
			"n_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Entities.Charts.Adapters.FinanzasRankingLeyendaListAdapter, DorroVex.Droid", FinanzasRankingLeyendaListAdapter.class, __md_methods);
	}


	public FinanzasRankingLeyendaListAdapter ()
	{
		super ();
		// Skipped for subclasses, so the managed peer is activated once, by the most derived
		// constructor.
		if (getClass () == FinanzasRankingLeyendaListAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Entities.Charts.Adapters.FinanzasRankingLeyendaListAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public int getCount ()
	{
		return n_getCount ();
	}

	private native int n_getCount ();


	@Override
	public java.lang.Object getItem (int position)
	{
		// The returned object comes straight from the peer; position is not range-checked on the
		// Java side.
		return n_getItem (position);
	}

	private native java.lang.Object n_getItem (int position);


	@Override
	public long getItemId (int position)
	{
		return n_getItemId (position);
	}

	private native long n_getItemId (int position);


	@Override
	public android.view.View getView (int position, android.view.View convertView, android.view.ViewGroup parent)
	{
		// convertView, possibly null or a recycled row, is handed to the peer unchanged together
		// with the parent.
		return n_getView (position, convertView, parent);
	}

	private native android.view.View n_getView (int position, android.view.View convertView, android.view.ViewGroup parent);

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
		// Clearing is a no-op when nothing was ever added, since the list is only created on the
		// first add.
		if (refList != null)
			refList.clear ();
	}
}
