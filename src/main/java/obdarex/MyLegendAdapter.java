/*
 * Ties a Telerik LegendItemListAdapter subclass to a managed .NET type that binds legend entries.
 * Class loading registers one native callback, the constructor forwards its six arguments to the
 * superclass and then activates the managed peer, and onBindViewHolder passes each holder and
 * position straight to managed code.
 */
package obdarex;

public class MyLegendAdapter extends com.telerik.widget.primitives.legend.LegendItemListAdapter implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBindViewHolder:(Lcom/telerik/widget/primitives/legend/LegendItemListAdapter$ViewHolder;I)V:GetOnBindListViewHolder_Lcom_telerik_widget_primitives_legend_LegendItemListAdapter_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.MyLegendAdapter, DorroVex.Droid", MyLegendAdapter.class, __md_methods);
	}


	public MyLegendAdapter (android.content.Context context, java.util.List items, com.telerik.android.common.math.RadSize size, float f, int i, boolean z)
	{
		super (context, items, size, f, i, z);
		// The raw items list is described to the managed side as a list of LegendItem; f, i and z
		// pass through unchanged, boxed as Single, Int32 and Boolean.
		if (getClass () == MyLegendAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MyLegendAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android:System.Collections.Generic.IList`1<Com.Telerik.Widget.Primitives.Legend.LegendItem>, System.Private.CoreLib:Com.Telerik.Android.Common.Math.RadSize, Telerik.Android.Common:System.Single, System.Private.CoreLib:System.Int32, System.Private.CoreLib:System.Boolean, System.Private.CoreLib", this, new java.lang.Object[] { context, items, size, f, i, z });
	}


	@Override
	public void onBindViewHolder (com.telerik.widget.primitives.legend.LegendItemListAdapter.ViewHolder holder, int position)
	{
		// The superclass method is not called, so the managed handler alone fills each holder.
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (com.telerik.widget.primitives.legend.LegendItemListAdapter.ViewHolder holder, int position);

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
