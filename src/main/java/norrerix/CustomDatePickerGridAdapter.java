/*
 * Backs an Android adapter with a managed object: every query the framework makes (count, item, id
 * and view) passes straight to native code, so each result comes entirely from the managed side. A
 * static block registers the four native methods, and the no-argument constructor activates the
 * managed peer once the Java base exists.
 */
package norrerix;

public class CustomDatePickerGridAdapter
	extends android.widget.BaseAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// There are four entries, one for each native method declared below, each in the form
		// name:JNI signature:handler.
		__md_methods = 
			"n_getCount:()I:GetGetCountHandler\n" +
			"n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\n" +
			"n_getItemId:(I)J:GetGetItemId_IHandler\n" +
			"n_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n" +
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.CustomDatePickerGridAdapter, DorroVex.Droid", CustomDatePickerGridAdapter.class, __md_methods);
	}


	public CustomDatePickerGridAdapter ()
	{
		super ();
		if (getClass () == CustomDatePickerGridAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerGridAdapter, DorroVex.Droid", "", this, new java.lang.Object[] {  });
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
		// convertView may be a row returned earlier and offered for reuse; it and parent are
		// passed through untouched, and the native result is returned as is.
		return n_getView (position, convertView, parent);
	}

	private native android.view.View n_getView (int position, android.view.View convertView, android.view.ViewGroup parent);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never receives a reference allocates
		// nothing; duplicate references are kept.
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
