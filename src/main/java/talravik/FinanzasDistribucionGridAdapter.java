/*
 * Grid adapter that holds no data of its own and answers every BaseAdapter query through a managed
 * peer. The static initializer registers the count, item, id and view methods with the Mono
 * runtime, the constructor activates the peer, and each override delegates to its native method.
 * Objects added by the peer sit in a reference list so the Java side keeps them alive until
 * cleared.
 */
package talravik;

public class FinanzasDistribucionGridAdapter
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
		mono.android.Runtime.register ("DorroVex.Droid.Entities.Charts.Adapters.FinanzasDistribucionGridAdapter, DorroVex.Droid", FinanzasDistribucionGridAdapter.class, __md_methods);
	}


	public FinanzasDistribucionGridAdapter ()
	{
		super ();
		// Only an instance of exactly this class triggers activation here, so a subclass does not
		// create a duplicate peer.
		if (getClass () == FinanzasDistribucionGridAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Entities.Charts.Adapters.FinanzasDistribucionGridAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
		return n_getItem (position);
	}

	private native java.lang.Object n_getItem (int position);


	@Override
	public long getItemId (int position)
	{
		// The id for a position comes entirely from the peer; nothing on the Java side checks it
		// for uniqueness or range.
		return n_getItemId (position);
	}

	private native long n_getItemId (int position);


	@Override
	public android.view.View getView (int position, android.view.View convertView, android.view.ViewGroup parent)
	{
		// A null or recycled convertView is forwarded unchanged, leaving inflation or reuse to the
		// peer.
		return n_getView (position, convertView, parent);
	}

	private native android.view.View n_getView (int position, android.view.View convertView, android.view.ViewGroup parent);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list exists only after the first reference is added, which is why clearing checks
		// for null.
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
