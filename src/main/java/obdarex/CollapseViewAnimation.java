/*
 * Connects an Animation subclass to a managed peer, so native handlers compute the per-frame
 * transformation and the bounds-change flag. The static block registers the two overrides. Each
 * constructor creates the Java animation and then activates the peer with matching argument types,
 * and refList pins Java objects for the runtime.
 */
package obdarex;

public class CollapseViewAnimation
	extends android.view.animation.Animation
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		// There are two entries: applyTransformation takes a float and a Transformation and
		// returns void, and willChangeBounds takes nothing and returns a boolean.
		__md_methods = 
			"n_applyTransformation:(FLandroid/view/animation/Transformation;)V:GetApplyTransformation_FLandroid_view_animation_Transformation_Handler\n" +
			"n_willChangeBounds:()Z:GetWillChangeBoundsHandler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.CollapseViewAnimation, DorroVex.Droid", CollapseViewAnimation.class, __md_methods);
	}


	public CollapseViewAnimation ()
	{
		super ();
		// An empty type-signature string selects the managed constructor with no parameters.
		if (getClass () == CollapseViewAnimation.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CollapseViewAnimation, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}


	public CollapseViewAnimation (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CollapseViewAnimation.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CollapseViewAnimation, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CollapseViewAnimation (android.view.View view, int value)
	{
		super ();
		// The view and the value reach only the managed constructor; the Java base is built with
		// no arguments.
		if (getClass () == CollapseViewAnimation.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CollapseViewAnimation, DorroVex.Droid", "Android.Views.View, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { view, value });
	}

	private native void n_applyTransformation (float interpolatedTime, android.view.animation.Transformation transformation);


	@Override
	public void applyTransformation (float interpolatedTime, android.view.animation.Transformation transformation)
	{
		n_applyTransformation (interpolatedTime, transformation);
	}

	private native boolean n_willChangeBounds ();


	@Override
	public boolean willChangeBounds ()
	{
		return n_willChangeBounds ();
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so a peer that never receives a reference carries no list.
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
