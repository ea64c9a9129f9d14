/*
 * Hands RecyclerView overlay drawing to a managed decoration. onDrawOver passes the canvas, list
 * and state to native code, and RecyclerView calls it after the items are drawn, so whatever it
 * paints appears on top. Four constructors take growing argument lists: nothing, then a context
 * and a StartSnapHelper, then attributes, then a style attribute. All of them build the Java base
 * with no arguments and pass every value only to managed activation.
 */
package norrerix;

public class RecyclerViewCirclePagerIndicator
	extends androidx.recyclerview.widget.RecyclerView.ItemDecoration
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDrawOver:(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V:GetOnDrawOver_Landroid_graphics_Canvas_Landroidx_recyclerview_widget_RecyclerView_Landroidx_recyclerview_widget_RecyclerView_State_Handler\n" +
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.RecyclerViewCirclePagerIndicator, DorroVex.Droid", RecyclerViewCirclePagerIndicator.class, __md_methods);
	}


	public RecyclerViewCirclePagerIndicator ()
	{
		super ();
		if (getClass () == RecyclerViewCirclePagerIndicator.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.RecyclerViewCirclePagerIndicator, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public RecyclerViewCirclePagerIndicator (android.content.Context context, wellefen.StartSnapHelper snapHelper)
	{
		super ();
		// The type list names each argument's managed type in order, so the snap helper appears
		// under its managed name rather than as wellefen.StartSnapHelper.
		if (getClass () == RecyclerViewCirclePagerIndicator.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.RecyclerViewCirclePagerIndicator, DorroVex.Droid", "Android.Content.Context, Mono.Android:DorroVex.Droid.Views.StartSnapHelper, DorroVex.Droid", this, new java.lang.Object[] { context, snapHelper });
	}

	public RecyclerViewCirclePagerIndicator (android.content.Context context, wellefen.StartSnapHelper snapHelper, android.util.AttributeSet attrs)
	{
		super ();
		if (getClass () == RecyclerViewCirclePagerIndicator.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.RecyclerViewCirclePagerIndicator, DorroVex.Droid", "Android.Content.Context, Mono.Android:DorroVex.Droid.Views.StartSnapHelper, DorroVex.Droid:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, snapHelper, attrs });
	}

	public RecyclerViewCirclePagerIndicator (android.content.Context context, wellefen.StartSnapHelper snapHelper, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super ();
		// With four arguments, the type list has four colon-separated entries, and the array holds
		// context, snapHelper, attrs and defStyleAttr in that same order.
		if (getClass () == RecyclerViewCirclePagerIndicator.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.RecyclerViewCirclePagerIndicator, DorroVex.Droid", "Android.Content.Context, Mono.Android:DorroVex.Droid.Views.StartSnapHelper, DorroVex.Droid:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, snapHelper, attrs, defStyleAttr });
	}


	@Override
	public void onDrawOver (android.graphics.Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state)
	{
		// The canvas covers the whole RecyclerView, so anything drawn here uses the list's
		// coordinates rather than those of a single item.
		n_onDrawOver (canvas, parent, state);
	}

	private native void n_onDrawOver (android.graphics.Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state);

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
		// The list stays allocated after clearing, and the call does nothing if no reference was
		// ever added.
		if (refList != null)
			refList.clear ();
	}
}
