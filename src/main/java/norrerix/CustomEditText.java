/*
 * Puts an EditText under managed control for key presses, context-menu text actions and touch
 * events. Each of the three overrides calls its native counterpart and returns that boolean
 * without calling the EditText version from Java, so default handling happens only if the managed
 * code invokes it. Three constructors match EditText's and activate the managed object after the
 * view is built.
 */
package norrerix;

public class CustomEditText
	extends android.widget.EditText
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onKeyDown:(ILandroid/view/KeyEvent;)Z:GetOnKeyDown_ILandroid_view_KeyEvent_Handler\n" +
			"n_onTextContextMenuItem:(I)Z:GetOnTextContextMenuItem_IHandler\n" +
			"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"";
		// Binds this Java peer to its managed type
		mono.android.Runtime.register ("DorroVex.Droid.CustomViews.CustomEditText, DorroVex.Droid", CustomEditText.class, __md_methods);
	}


	public CustomEditText (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// defStyleAttr goes to the base constructor and also, boxed in the argument array, to the
		// managed constructor.
		if (getClass () == CustomEditText.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomEditText, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CustomEditText (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomEditText.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomEditText, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomEditText (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomEditText.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.CustomViews.CustomEditText, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public boolean onKeyDown (int keyCode, android.view.KeyEvent event)
	{
		// Returning true tells the framework the key was handled, which stops further dispatch of
		// that key.
		return n_onKeyDown (keyCode, event);
	}

	private native boolean n_onKeyDown (int keyCode, android.view.KeyEvent event);


	@Override
	public boolean onTextContextMenuItem (int id)
	{
		// The id is the menu item chosen, such as cut, copy or paste, and a true result means the
		// action was consumed.
		return n_onTextContextMenuItem (id);
	}

	private native boolean n_onTextContextMenuItem (int id);


	@Override
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		// If this returns false for a down event, the view receives no further events from that
		// gesture.
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);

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
