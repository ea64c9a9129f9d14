/*
 * Drawer-based activity whose lifecycle, back-button and permission-result callbacks all run in
 * managed code. Each override calls a private native method that the static block registers with
 * the Mono Android runtime. Android drives these calls in its usual order: onCreate before
 * onResume, then onPause and onResume alternating as the screen leaves and returns. Beyond the
 * reference list, the Java side keeps no state of its own.
 */
package wellefen;

public class IberfacilMainView
	extends obdarex.BaseDrawerActivity_1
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
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"";
		// Binds the native methods to their managed handlers
		mono.android.Runtime.register ("DorroVex.Droid.Views.IberfacilMainView, DorroVex.Droid", IberfacilMainView.class, __md_methods);
	}


	public IberfacilMainView ()
	{
		super ();
		// Subclasses create their own managed peer
		if (getClass () == IberfacilMainView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilMainView, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Passes the layout id up to the drawer base class first. It then activates the managed peer
	 * through its Int32 constructor, but only when this exact class is being built.
	 */
	public IberfacilMainView (int layoutId)
	{
		super (layoutId);
		if (getClass () == IberfacilMainView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.IberfacilMainView, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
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


	@Override
	public void onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults)
	{
		// permissions and grantResults are parallel arrays, so grantResults at index i is the
		// outcome for permissions at index i. requestCode is the value given when the request was
		// made.
		n_onRequestPermissionsResult (requestCode, permissions, grantResults);
	}

	private native void n_onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults);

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
