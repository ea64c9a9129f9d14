/*
 * Listens for in-app message events through the base ShowInAppCallback and passes each one to
 * managed code. Load, failure and end of display time each forward the message code, the WebView
 * and any extra value to a native method. The second constructor hands a view and an image button
 * to the managed peer.
 */
package obdarex;

public class OblazoBannerShowInAppCallback
	extends com.oblazo.android.inapp.callbacks.ShowInAppCallback
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFail:(Ljava/lang/String;Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnFail_Ljava_lang_String_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onLoad:(Ljava/lang/String;Landroid/webkit/WebView;)V:GetOnLoad_Ljava_lang_String_Landroid_webkit_WebView_Handler\n" +
			"n_onShowTimeFinished:(Ljava/lang/String;Landroid/webkit/WebView;I)V:GetOnShowTimeFinished_Ljava_lang_String_Landroid_webkit_WebView_IHandler\n" +
			"";
		// Registers the three callback handlers when the class loads, before any event can arrive.
		mono.android.Runtime.register ("DorroVex.Droid.OblazoBannerShowInAppCallback, DorroVex.Droid", OblazoBannerShowInAppCallback.class, __md_methods);
	}


	public OblazoBannerShowInAppCallback ()
	{
		super ();
		if (getClass () == OblazoBannerShowInAppCallback.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.OblazoBannerShowInAppCallback, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public OblazoBannerShowInAppCallback (android.view.View view, android.widget.ImageButton button)
	{
		super ();
		// The view and button go only to the managed constructor; either constructor builds the
		// base class with no arguments.
		if (getClass () == OblazoBannerShowInAppCallback.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.OblazoBannerShowInAppCallback, DorroVex.Droid", "Android.Views.View, Mono.Android:Android.Widget.ImageButton, Mono.Android", this, new java.lang.Object[] { view, button });
	}


	@Override
	public void onFail (java.lang.String inAppCode, android.webkit.WebView webView, java.lang.String message)
	{
		// The message text is forwarded together with the code and the WebView, all unchanged.
		n_onFail (inAppCode, webView, message);
	}

	private native void n_onFail (java.lang.String inAppCode, android.webkit.WebView webView, java.lang.String message);


	@Override
	public void onLoad (java.lang.String inAppCode, android.webkit.WebView webView)
	{
		// The WebView that finished loading is passed to the native side exactly as received.
		n_onLoad (inAppCode, webView);
	}

	private native void n_onLoad (java.lang.String inAppCode, android.webkit.WebView webView);


	@Override
	public void onShowTimeFinished (java.lang.String inAppCode, android.webkit.WebView webView, int showTime)
	{
		// showTime is forwarded as the int the base class supplies.
		n_onShowTimeFinished (inAppCode, webView, showTime);
	}

	private native void n_onShowTimeFinished (java.lang.String inAppCode, android.webkit.WebView webView, int showTime);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Keeps obj reachable through a list that is created on first use.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Does nothing if no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
