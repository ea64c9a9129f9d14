/*
 * Another overlay decoration for RecyclerView: onDrawOver forwards the canvas, list and state to
 * native code, which paints after the items and so draws on top of them. It can be built with no
 * arguments or with a Context; the Context reaches only the managed object, and the Java base
 * class takes no arguments.
 */
package norrerix;

public class RecyclerViewDividerItemDecoration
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
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.RecyclerViewDividerItemDecoration, DorroVex.Droid", RecyclerViewDividerItemDecoration.class, __md_methods);
	}


	public RecyclerViewDividerItemDecoration ()
	{
		super ();
		if (getClass () == RecyclerViewDividerItemDecoration.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.RecyclerViewDividerItemDecoration, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public RecyclerViewDividerItemDecoration (android.content.Context context)
	{
		super ();
		// The Context is not kept in Java; only the managed object receives it, so anything the
		// drawing needs from it is resolved there.
		if (getClass () == RecyclerViewDividerItemDecoration.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.RecyclerViewDividerItemDecoration, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onDrawOver (android.graphics.Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state)
	{
		// RecyclerView calls this on each redraw, including while scrolling, so every frame
		// crosses into managed code.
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
		// The runtime calls this to release held references, and the emptied list stays allocated.
		if (refList != null)
			refList.clear ();
	}
}
