/*
 * Makes a Button subclass that the Mono runtime can pair with a managed peer type. It overrides no
 * Android callbacks, so its method list is empty. Each of the three constructors builds the button
 * and then activates the peer with the same arguments.
 */
package obdarex;

public class CustomButton
	extends android.widget.Button
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// An empty list registers the type with no native method mappings.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.CustomButton, DorroVex.Droid", CustomButton.class, __md_methods);
	}


	public CustomButton (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The signature string names the managed parameter types in order, separated by colons, so
		// the runtime picks the managed constructor that matches.
		if (getClass () == CustomButton.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomButton, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CustomButton (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomButton.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomButton, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomButton (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomButton.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomButton, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
