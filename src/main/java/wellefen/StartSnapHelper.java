/*
 * Adapts androidx LinearSnapHelper so that three calls are answered by native handlers registered
 * at class load instead of the base class: attaching to a RecyclerView, measuring the remaining
 * snap distance and picking the snap target. The constructor activates the managed counterpart by
 * its type name. Each override only forwards its arguments and returns what the handler gives
 * back.
 */
package wellefen;

public class StartSnapHelper
	extends androidx.recyclerview.widget.LinearSnapHelper
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Three entries, one for each native override below, in the same name, signature and
		// handler layout.
		__md_methods = 
			"n_attachToRecyclerView:(Landroidx/recyclerview/widget/RecyclerView;)V:GetAttachToRecyclerView_Landroidx_recyclerview_widget_RecyclerView_Handler\n" +
			"n_calculateDistanceToFinalSnap:(Landroidx/recyclerview/widget/RecyclerView$LayoutManager;Landroid/view/View;)[I:GetCalculateDistanceToFinalSnap_Landroidx_recyclerview_widget_RecyclerView_LayoutManager_Landroid_view_View_Handler\n" +
			"n_findSnapView:(Landroidx/recyclerview/widget/RecyclerView$LayoutManager;)Landroid/view/View;:GetFindSnapView_Landroidx_recyclerview_widget_RecyclerView_LayoutManager_Handler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.StartSnapHelper, DorroVex.Droid", StartSnapHelper.class, __md_methods);
	}


	public StartSnapHelper ()
	{
		super ();
		if (getClass () == StartSnapHelper.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.StartSnapHelper, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public void attachToRecyclerView (androidx.recyclerview.widget.RecyclerView recyclerView)
	{
		// super.attachToRecyclerView is not called from Java; the handler gets the view, which
		// under the SnapHelper contract may be null to detach.
		n_attachToRecyclerView (recyclerView);
	}

	private native void n_attachToRecyclerView (androidx.recyclerview.widget.RecyclerView recyclerView);


	@Override
	public int[] calculateDistanceToFinalSnap (androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, android.view.View targetView)
	{
		// Under the SnapHelper contract the result is a two-element array of x and y pixel
		// distances to the snap position; for example, {0, 120} means no horizontal move and 120
		// pixels vertically.
		return n_calculateDistanceToFinalSnap (layoutManager, targetView);
	}

	private native int[] n_calculateDistanceToFinalSnap (androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, android.view.View targetView);


	@Override
	public android.view.View findSnapView (androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager)
	{
		// A null return tells the helper there is no view to snap to, so no snap scroll follows.
		return n_findSnapView (layoutManager);
	}

	private native android.view.View n_findSnapView (androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager);

	/**
	 * Same lazily created holder as in the other peers; it keeps added objects reachable while
	 * this helper is alive.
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
