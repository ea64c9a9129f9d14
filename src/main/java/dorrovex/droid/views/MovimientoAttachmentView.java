/*
 * Java peer for a fragment that overrides no lifecycle methods. The static block registers it with
 * an empty method table, so every callback runs in the inherited base class, and the constructors
 * only create the managed counterpart.
 */
package dorrovex.droid.views;

public class MovimientoAttachmentView
	extends wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.MovimientoAttachmentView, DorroVex.Droid", MovimientoAttachmentView.class, __md_methods);
	}


	public MovimientoAttachmentView ()
	{
		super ();
		if (getClass () == MovimientoAttachmentView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoAttachmentView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public MovimientoAttachmentView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == MovimientoAttachmentView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.MovimientoAttachmentView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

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
		// Clearing drops the held references but keeps the list for reuse; calling it before any
		// reference was added does nothing.
		if (refList != null)
			refList.clear ();
	}
}
