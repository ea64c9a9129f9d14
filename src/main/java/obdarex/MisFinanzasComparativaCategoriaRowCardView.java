/*
 * Gives the runtime a Java-side card view on BaseCardViewItem whose behavior comes from a managed
 * type. Loading the class registers it with no overridden methods; each constructor runs the
 * superclass constructor and then activates the managed peer; refList keeps references that peer
 * adds until it clears them.
 */
package obdarex;

public class MisFinanzasComparativaCategoriaRowCardView extends BaseCardViewItem implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The empty table means no native method is bound for this class.
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.MisFinanzasComparativaCategoriaRowCardView, DorroVex.Droid", MisFinanzasComparativaCategoriaRowCardView.class, __md_methods);
	}


	public MisFinanzasComparativaCategoriaRowCardView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// The check keeps a Java subclass from activating this managed type in addition to its
		// own.
		if (getClass () == MisFinanzasComparativaCategoriaRowCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasComparativaCategoriaRowCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MisFinanzasComparativaCategoriaRowCardView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MisFinanzasComparativaCategoriaRowCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasComparativaCategoriaRowCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public MisFinanzasComparativaCategoriaRowCardView (android.content.Context context)
	{
		super (context);
		if (getClass () == MisFinanzasComparativaCategoriaRowCardView.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MisFinanzasComparativaCategoriaRowCardView, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Adding the same object twice stores it twice; the list does no deduplication.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing before anything was added does nothing, because the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
