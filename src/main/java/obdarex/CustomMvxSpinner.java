/*
 * Makes an MvxSpinner subclass that can be paired with a managed peer type. No Android methods are
 * overridden, so the method list is empty. The two constructors, one with defStyleAttr and one
 * without, each activate the peer with matching argument types.
 */
package obdarex;

public class CustomMvxSpinner
	extends mvvmcross.platforms.android.binding.views.MvxSpinner
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.CustomMvxSpinner, DorroVex.Droid", CustomMvxSpinner.class, __md_methods);
	}


	public CustomMvxSpinner (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// Activation is limited to direct instances, so a subclass instance skips this call.
		if (getClass () == CustomMvxSpinner.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomMvxSpinner, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CustomMvxSpinner (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomMvxSpinner.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomMvxSpinner, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list accepts duplicates and nulls, since it is a plain ArrayList with no checks.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
