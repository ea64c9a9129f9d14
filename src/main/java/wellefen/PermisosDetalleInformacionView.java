/*
 * Defines an activity, built on a toolbar base activity, whose onCreate is handled by a managed
 * type registered with the Mono runtime. The static block registers onCreate with its Bundle
 * signature. The constructors activate the managed peer, and when the activity is created the
 * saved state goes straight to the native method.
 */
package wellefen;

public class PermisosDetalleInformacionView
	extends wellefen.BaseToolbarActivity_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.Views.PermisosDetalleInformacionView, DorroVex.Droid", PermisosDetalleInformacionView.class, __md_methods);
	}


	public PermisosDetalleInformacionView ()
	{
		super ();
		if (getClass () == PermisosDetalleInformacionView.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.PermisosDetalleInformacionView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public PermisosDetalleInformacionView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == PermisosDetalleInformacionView.class) {
			// The layout id is boxed into the argument array and described to the managed side as
			// a 32-bit integer.
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.PermisosDetalleInformacionView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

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
