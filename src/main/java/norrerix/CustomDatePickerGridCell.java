/*
 * Lets layout inflation and code create a LinearLayout whose behaviour lives entirely in its
 * managed counterpart. It overrides no methods, so registration only links the type. Each of the
 * four constructors mirrors a LinearLayout constructor and forwards the same arguments to managed
 * activation. References the runtime needs kept alive go into a lazily created list.
 */
package norrerix;

public class CustomDatePickerGridCell
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The string is empty because this view overrides nothing, but the static block still
		// runs, so the class is registered before its first instance exists.
		__md_methods = 
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.CustomDatePickerGridCell, DorroVex.Droid", CustomDatePickerGridCell.class, __md_methods);
	}


	public CustomDatePickerGridCell (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// The type-list string names one managed parameter type per element of the argument array,
		// separated by colons; here there are four, for context, attrs and the two style ints.
		if (getClass () == CustomDatePickerGridCell.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerGridCell, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public CustomDatePickerGridCell (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CustomDatePickerGridCell.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerGridCell, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CustomDatePickerGridCell (android.content.Context context, android.util.AttributeSet attrs)
	{
		// This two-argument form is the one layout inflation calls when building the view from XML
		// attributes.
		super (context, attrs);
		if (getClass () == CustomDatePickerGridCell.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerGridCell, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomDatePickerGridCell (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomDatePickerGridCell.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomDatePickerGridCell, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		// Clearing leaves the list allocated for later use, and it does nothing if no reference
		// was ever added.
		if (refList != null)
			refList.clear ();
	}
}
