/*
 * Puts a FlexboxLayout behind a managed peer without changing how it lays out children. The method
 * table is empty and no method is overridden, so the class adds only registration, the three
 * standard view constructors and the reference list.
 */
package obdarex;

public class ImagesFlexHorizontalLayout
	extends com.google.android.flexbox.FlexboxLayout
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// No native methods are bound, but registration still links this class to its managed
		// type.
		mono.android.Runtime.register ("DorroVex.Droid.ImagesFlexHorizontalLayout, DorroVex.Droid", ImagesFlexHorizontalLayout.class, __md_methods);
	}


	public ImagesFlexHorizontalLayout (android.content.Context context)
	{
		super (context);
		// A subclass instance fails this test and creates no managed peer in this constructor.
		if (getClass () == ImagesFlexHorizontalLayout.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.ImagesFlexHorizontalLayout, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	public ImagesFlexHorizontalLayout (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == ImagesFlexHorizontalLayout.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.ImagesFlexHorizontalLayout, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}

	public ImagesFlexHorizontalLayout (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The third constructor adds the default style attribute. Its signature lists three
		// managed types, and defStyleAttr is boxed into the third slot of the argument array.
		if (getClass () == ImagesFlexHorizontalLayout.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.ImagesFlexHorizontalLayout, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Each call appends obj, creating the list first if needed.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing leaves the list allocated but empty.
		if (refList != null)
			refList.clear ();
	}
}
