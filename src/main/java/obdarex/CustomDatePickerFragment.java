/*
 * Pairs a DialogFragment that also acts as a date-set listener with a managed peer, so native
 * handlers both create the dialog and handle the chosen date. The static block registers both
 * methods before the single no-argument constructor activates the peer.
 */
package obdarex;

public class CustomDatePickerFragment
	extends android.app.DialogFragment
	implements
		mono.android.IGCUserPeer,
		android.app.DatePickerDialog.OnDateSetListener
{
	/** @hide */
	public static final String __md_methods;
	static {
		// The onDateSet entry adds a fourth field that names the listener interface's invoker
		// type, since that method implements DatePickerDialog.OnDateSetListener instead of
		// overriding the fragment.
		__md_methods = 
			"n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\n" +
			"n_onDateSet:(Landroid/widget/DatePicker;III)V:GetOnDateSet_Landroid_widget_DatePicker_IIIHandler:Android.App.DatePickerDialog/IOnDateSetListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.CustomDatePickerFragment, DorroVex.Droid", CustomDatePickerFragment.class, __md_methods);
	}


	public CustomDatePickerFragment ()
	{
		super ();
		if (getClass () == CustomDatePickerFragment.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomDatePickerFragment, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	private native android.app.Dialog n_onCreateDialog (android.os.Bundle savedInstanceState);


	@Override
	public android.app.Dialog onCreateDialog (android.os.Bundle savedInstanceState)
	{
		return n_onCreateDialog (savedInstanceState);
	}

	private native void n_onDateSet (android.widget.DatePicker view, int year, int month, int dayOfMonth);


	/**
	 * As DatePicker reports it, month is zero-based (0 is January), and all three values go to the
	 * handler unchanged.
	 */
	@Override
	public void onDateSet (android.widget.DatePicker view, int year, int month, int dayOfMonth)
	{
		n_onDateSet (view, year, month, dayOfMonth);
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
		if (refList != null)
			refList.clear ();
	}
}
