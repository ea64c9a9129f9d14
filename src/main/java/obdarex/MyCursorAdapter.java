/*
 * Adapts a database Cursor to list rows, with row creation and binding done by a managed .NET
 * type. Loading the class registers two native callbacks; three constructors mirror
 * CursorAdapter's and then activate the managed peer. CursorAdapter asks newView for a fresh row
 * view and bindView to fill a view from the cursor's current row, and each override passes its
 * arguments straight to the matching native method.
 */
package obdarex;

public class MyCursorAdapter extends androidx.cursoradapter.widget.CursorAdapter implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_bindView:(Landroid/view/View;Landroid/content/Context;Landroid/database/Cursor;)V:GetBindView_Landroid_view_View_Landroid_content_Context_Landroid_database_Cursor_Handler\n" +
			"n_newView:(Landroid/content/Context;Landroid/database/Cursor;Landroid/view/ViewGroup;)Landroid/view/View;:GetNewView_Landroid_content_Context_Landroid_database_Cursor_Landroid_view_ViewGroup_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.MyCursorAdapter, DorroVex.Droid", MyCursorAdapter.class, __md_methods);
	}


	public MyCursorAdapter (android.content.Context context, android.database.Cursor cursor)
	{
		super (context, cursor);
		// Activation runs only for this exact class, so a subclass does not also create this
		// managed type.
		if (getClass () == MyCursorAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MyCursorAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Database.ICursor, Mono.Android", this, new java.lang.Object[] { context, cursor });
	}


	public MyCursorAdapter (android.content.Context context, android.database.Cursor cursor, boolean autoRequery)
	{
		super (context, cursor, autoRequery);
		// autoRequery is boxed into a Boolean and described to the managed side as System.Boolean.
		if (getClass () == MyCursorAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MyCursorAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Database.ICursor, Mono.Android:System.Boolean, System.Private.CoreLib", this, new java.lang.Object[] { context, cursor, autoRequery });
	}


	public MyCursorAdapter (android.content.Context context, android.database.Cursor cursor, int flags)
	{
		super (context, cursor, flags);
		// flags goes unchanged to CursorAdapter, and to the managed constructor as System.Int32.
		if (getClass () == MyCursorAdapter.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MyCursorAdapter, DorroVex.Droid", "Android.Content.Context, Mono.Android:Android.Database.ICursor, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, cursor, flags });
	}


	@Override
	public void bindView (android.view.View view, android.content.Context context, android.database.Cursor cursor)
	{
		// CursorAdapter positions the cursor on the row to show before calling this, so the
		// managed handler reads the current row.
		n_bindView (view, context, cursor);
	}

	private native void n_bindView (android.view.View view, android.content.Context context, android.database.Cursor cursor);


	@Override
	public android.view.View newView (android.content.Context context, android.database.Cursor cursor, android.view.ViewGroup parent)
	{
		// Whatever view the managed side returns becomes the row view, and CursorAdapter then
		// fills it through bindView.
		return n_newView (context, cursor, parent);
	}

	private native android.view.View n_newView (android.content.Context context, android.database.Cursor cursor, android.view.ViewGroup parent);

	/**
	 * Keeps references that the managed peer adds, and is created on first use.
	 */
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
