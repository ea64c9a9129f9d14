/*
 * Drives a framework dialog fragment (android.app, not AndroidX) from managed code. Registration
 * binds two native overrides: onCreateDialog returns the dialog the managed side builds, and
 * onResume runs the managed resume logic. The single no-argument constructor activates the managed
 * object.
 */
package norrerix;

public class DatePickerDialogFragment
	extends android.app.DialogFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.DatePickerDialogFragment, DorroVex.Droid", DatePickerDialogFragment.class, __md_methods);
	}


	public DatePickerDialogFragment ()
	{
		super ();
		if (getClass () == DatePickerDialogFragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.DatePickerDialogFragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public android.app.Dialog onCreateDialog (android.os.Bundle savedInstanceState)
	{
		// The Bundle is null on first creation and holds saved state when the fragment is
		// recreated; it is passed through unchanged.
		return n_onCreateDialog (savedInstanceState);
	}

	private native android.app.Dialog n_onCreateDialog (android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		// Nothing runs in Java before or after the native call, so the superclass onResume runs
		// only if the managed side calls it.
		n_onResume ();
	}

	private native void n_onResume ();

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
