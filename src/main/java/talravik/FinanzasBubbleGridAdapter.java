/*
 * List adapter whose count, items, ids and row views are all supplied by a managed peer. Loading
 * the class registers the four native methods with the Mono runtime, the no-argument constructor
 * activates the peer, and each BaseAdapter override passes its arguments unchanged to native code.
 * A lazily created list holds objects the peer adds, so Java keeps them reachable until they are
 * cleared.
 */
package talravik;

public class FinanzasBubbleGridAdapter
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
		mono.android.Runtime.register ("DorroVex.Droid.Entities.Charts.Adapters.FinanzasBubbleGridAdapter, DorroVex.Droid", FinanzasBubbleGridAdapter.class, __md_methods);
	}


	public FinanzasBubbleGridAdapter ()
	{
		super ();
		// The check stops a subclass from activating a second peer; only this exact class
		// activates here.
		if (getClass () == FinanzasBubbleGridAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Entities.Charts.Adapters.FinanzasBubbleGridAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
		return n_getItemId (position);
	}

	private native long n_getItemId (int position);


	@Override
	public android.view.View getView (int position, android.view.View convertView, android.view.ViewGroup parent)
	{
		// convertView may be null or a recycled row; the peer receives it as is and decides
		// whether to reuse it.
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
		// Clearing drops the held references but leaves the list in place for later additions.
		if (refList != null)
			refList.clear ();
	}
}
