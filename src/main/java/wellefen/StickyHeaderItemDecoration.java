/*
 * Presents a RecyclerView item decoration to Android while native handlers registered at class
 * load compute both the spacing and the overlay drawing. RecyclerView calls getItemOffsets for
 * each child during layout and onDrawOver after the children are drawn, so anything the handler
 * paints there lands on top of the items. The two-int constructor passes its values only to the
 * managed constructor; the Java base class receives neither.
 */
package wellefen;

public class StickyHeaderItemDecoration
	extends androidx.recyclerview.widget.RecyclerView.ItemDecoration
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getItemOffsets:(Landroid/graphics/Rect;Landroid/view/View;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V:GetGetItemOffsets_Landroid_graphics_Rect_Landroid_view_View_Landroidx_recyclerview_widget_RecyclerView_Landroidx_recyclerview_widget_RecyclerView_State_Handler\n" +
			"n_onDrawOver:(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V:GetOnDrawOver_Landroid_graphics_Canvas_Landroidx_recyclerview_widget_RecyclerView_Landroidx_recyclerview_widget_RecyclerView_State_Handler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.StickyHeaderItemDecoration, DorroVex.Droid", StickyHeaderItemDecoration.class, __md_methods);
	}


	public StickyHeaderItemDecoration ()
	{
		super ();
		if (getClass () == StickyHeaderItemDecoration.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.StickyHeaderItemDecoration, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Both ints go only to activation, because super() takes no arguments; their meaning is
	 * defined entirely by the managed constructor.
	 */
	public StickyHeaderItemDecoration (int firstValue, int secondValue)
	{
		super ();
		if (getClass () == StickyHeaderItemDecoration.class) {
			// The type list names two Int32 parameters joined by a colon, one for each array
			// element in the same order.
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.StickyHeaderItemDecoration, DorroVex.Droid", "System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { firstValue, secondValue });
		}
	}


	@Override
	public void getItemOffsets (android.graphics.Rect outRect, android.view.View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state)
	{
		// RecyclerView zeroes outRect before this call; the handler fills in the left, top, right
		// and bottom insets for this child, and leaving it untouched gives no spacing.
		n_getItemOffsets (outRect, view, parent, state);
	}

	private native void n_getItemOffsets (android.graphics.Rect outRect, android.view.View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state);


	@Override
	public void onDrawOver (android.graphics.Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state)
	{
		// Runs once per frame after every child is drawn, so drawing here overlays the items
		// rather than sitting beneath them.
		n_onDrawOver (canvas, parent, state);
	}

	private native void n_onDrawOver (android.graphics.Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state);

	/**
	 * Holds references added through monodroidAddReference so they stay reachable while this
	 * decoration is.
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
