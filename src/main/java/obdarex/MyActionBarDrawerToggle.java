/*
 * Routes drawer open and close events from an ActionBarDrawerToggle to a managed .NET type.
 * Loading the class registers two native callbacks, and each constructor builds the toggle, with
 * or without a Toolbar, and then activates the managed peer. onDrawerOpened and onDrawerClosed
 * pass their View straight to native methods, so what happens on each event is decided on the
 * managed side.
 */
package obdarex;

public class MyActionBarDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry gives a Java native method name, its JNI signature and the managed handler
		// getter; (Landroid/view/View;)V means it takes a View and returns void, and each entry
		// must match its native declaration.
		__md_methods = 
			"n_onDrawerOpened:(Landroid/view/View;)V:GetOnDrawerOpened_Landroid_view_View_Handler\n" +
			"n_onDrawerClosed:(Landroid/view/View;)V:GetOnDrawerClosed_Landroid_view_View_Handler\n" +
			"";
		mono.android.Runtime.register ("DorroVex.Droid.MyActionBarDrawerToggle, DorroVex.Droid", MyActionBarDrawerToggle.class, __md_methods);
	}


	public MyActionBarDrawerToggle (android.app.Activity activity, androidx.drawerlayout.widget.DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes)
	{
		super (activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
		// Activation passes all four arguments, and the type string lists four matching managed
		// types in the same order.
		if (getClass () == MyActionBarDrawerToggle.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MyActionBarDrawerToggle, DorroVex.Droid", "Android.App.Activity, Mono.Android:AndroidX.DrawerLayout.Widget.DrawerLayout, Xamarin.AndroidX.DrawerLayout:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes });
	}


	public MyActionBarDrawerToggle (android.app.Activity activity, androidx.drawerlayout.widget.DrawerLayout drawerLayout, androidx.appcompat.widget.Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes)
	{
		super (activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		// With a Toolbar given, the managed constructor receives five arguments, the Toolbar
		// third.
		if (getClass () == MyActionBarDrawerToggle.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.MyActionBarDrawerToggle, DorroVex.Droid", "Android.App.Activity, Mono.Android:AndroidX.DrawerLayout.Widget.DrawerLayout, Xamarin.AndroidX.DrawerLayout:AndroidX.AppCompat.Widget.Toolbar, Xamarin.AndroidX.AppCompat:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes });
	}


	@Override
	public void onDrawerOpened (android.view.View view)
	{
		// The superclass method is not called here, so any base behavior on open runs only if the
		// managed handler invokes it.
		n_onDrawerOpened (view);
	}

	private native void n_onDrawerOpened (android.view.View view);


	@Override
	public void onDrawerClosed (android.view.View view)
	{
		// Closing follows the same route as opening, through the second registered entry.
		n_onDrawerClosed (view);
	}

	private native void n_onDrawerClosed (android.view.View view);

	/**
	 * Holds references that the managed peer adds, and stays null until the first add.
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
