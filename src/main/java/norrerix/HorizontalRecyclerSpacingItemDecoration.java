/*
 * Supplies RecyclerView item insets computed in managed code: getItemOffsets passes the output
 * rectangle, item view, list and state to native code, which sets the insets. There are two
 * constructors, and the spacing value reaches only the managed object because the Java base class
 * is built with no arguments.
 */
package norrerix;

public class HorizontalRecyclerSpacingItemDecoration
	extends androidx.recyclerview.widget.RecyclerView.ItemDecoration
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getItemOffsets:(Landroid/graphics/Rect;Landroid/view/View;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V:GetGetItemOffsets_Landroid_graphics_Rect_Landroid_view_View_Landroidx_recyclerview_widget_RecyclerView_Landroidx_recyclerview_widget_RecyclerView_State_Handler\n" +
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.HorizontalRecyclerSpacingItemDecoration, DorroVex.Droid", HorizontalRecyclerSpacingItemDecoration.class, __md_methods);
	}


	public HorizontalRecyclerSpacingItemDecoration ()
	{
		super ();
		if (getClass () == HorizontalRecyclerSpacingItemDecoration.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.HorizontalRecyclerSpacingItemDecoration, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public HorizontalRecyclerSpacingItemDecoration (int spacing)
	{
		super ();
		// spacing is not stored in Java; only the managed constructor receives it, boxed in the
		// argument array, so Java code cannot read it back from this object.
		if (getClass () == HorizontalRecyclerSpacingItemDecoration.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.HorizontalRecyclerSpacingItemDecoration, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { spacing });
	}


	@Override
	public void getItemOffsets (android.graphics.Rect outRect, android.view.View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state)
	{
		// outRect is an out-parameter: RecyclerView reads its left, top, right and bottom after
		// this returns and adds them around the item, so the native code must write into this
		// instance rather than replace it.
		n_getItemOffsets (outRect, view, parent, state);
	}

	private native void n_getItemOffsets (android.graphics.Rect outRect, android.view.View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept, and the list only grows until monodroidClearReferences is called.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
