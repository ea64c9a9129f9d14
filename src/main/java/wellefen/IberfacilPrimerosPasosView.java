/*
 * Activity on the plain base activity rather than the drawer one. Its onCreate, onPause, onResume
 * and onBackPressed each forward through a native method to a managed peer registered in the
 * static block. Permission results are not routed through this class. References that the managed
 * side adds are held in refList until it clears them.
 */
package wellefen;

public class IberfacilPrimerosPasosView
	extends obdarex.BaseActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilPrimerosPasosView, DorroVex.Droid", IberfacilPrimerosPasosView.class, __md_methods);
	}


	public IberfacilPrimerosPasosView ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilPrimerosPasosView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilPrimerosPasosView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The layout id goes to the base activity constructor first. The managed peer is activated
	 * with a single Int32 argument, matching the one-element array, only when the runtime class is
	 * exactly this one.
	 */
	public IberfacilPrimerosPasosView (int layoutId)
	{
		super (layoutId);
		if (getClass () == IberfacilPrimerosPasosView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilPrimerosPasosView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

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
