/*
 * Exposes a dialog fragment to the Mono runtime and hands its view creation to a managed
 * counterpart. A static block registers the class and its one native override, and each
 * constructor activates the managed object once the Java superclass is built. onCreateView returns
 * whatever the managed side builds, and the reference list keeps Java objects reachable on the
 * runtime's behalf.
 */
package norrerix;

public class CustomDatePickerDialogFragment
	extends androidx.fragment.app.DialogFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry has the form "native name:JNI signature:handler getter" and ends with a
		// newline, and the trailing empty string adds nothing.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.CustomDatePickerDialogFragment, DorroVex.Droid", CustomDatePickerDialogFragment.class, __md_methods);
	}


	public CustomDatePickerDialogFragment ()
	{
		super ();
		// The exact-class check skips activation when a subclass is being built, which leaves
		// activation to that subclass instead of doing it twice.
		if (getClass () == CustomDatePickerDialogFragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerDialogFragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public CustomDatePickerDialogFragment (int contentLayoutId)
	{
		// contentLayoutId goes both to the superclass and, boxed as an Integer, to the managed
		// constructor.
		super (contentLayoutId);
		if (getClass () == CustomDatePickerDialogFragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerDialogFragment, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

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
