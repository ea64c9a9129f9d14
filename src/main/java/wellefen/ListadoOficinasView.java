/*
 * Toolbar-based activity that overrides only onCreate, forwarding it through a native method to
 * its managed peer. Every other lifecycle callback falls through to the toolbar base class.
 */
package wellefen;

public class ListadoOficinasView
	extends wellefen.BaseToolbarActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.ListadoOficinasView, DorroVex.Droid", ListadoOficinasView.class, __md_methods);
	}


	public ListadoOficinasView ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == ListadoOficinasView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ListadoOficinasView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The layout id goes to the toolbar base class. The Int32 managed constructor is activated
	 * only for this exact class, since subclasses activate their own.
	 */
	public ListadoOficinasView (int layoutId)
	{
		super (layoutId);
		if (getClass () == ListadoOficinasView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ListadoOficinasView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	// Keeps referenced objects alive for the managed side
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
