/*
 * Passes in-app message events from the base ShowInAppCallback to managed code. The load, fail and
 * show-time-finished callbacks each forward the message code, the WebView and any extra argument
 * to a native method. One constructor hands a view and a WebView to the managed peer.
 */
package obdarex;

public class OblazoShowInAppCallback
	extends com.oblazo.android.inapp.callbacks.ShowInAppCallback
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLoad:(Ljava/lang/String;Landroid/webkit/WebView;)V:GetOnLoad_Ljava_lang_String_Landroid_webkit_WebView_Handler\n" +
			"n_onFail:(Ljava/lang/String;Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnFail_Ljava_lang_String_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onShowTimeFinished:(Ljava/lang/String;Landroid/webkit/WebView;I)V:GetOnShowTimeFinished_Ljava_lang_String_Landroid_webkit_WebView_IHandler\n" +
			"";
		// Registering at class load binds the three native callbacks before the first event.
		mono.android.Runtime.register ("DorroVex.Droid.OblazoShowInAppCallback, DorroVex.Droid", OblazoShowInAppCallback.class, __md_methods);
	}


	public OblazoShowInAppCallback ()
	{
		super ();
		if (getClass () == OblazoShowInAppCallback.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.OblazoShowInAppCallback, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public OblazoShowInAppCallback (android.view.View view, android.webkit.WebView webView)
	{
		super ();
		// This WebView is a constructor argument separate from the one each callback receives, and
		// this code does not link the two.
		if (getClass () == OblazoShowInAppCallback.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.OblazoShowInAppCallback, DorroVex.Droid", "Android.Views.View, Mono.Android:Android.Webkit.WebView, Mono.Android", this, new java.lang.Object[] { view, webView });
	}


	@Override
	public void onLoad (java.lang.String inAppCode, android.webkit.WebView webView)
	{
		// The message code and WebView go to the native side unchanged.
		n_onLoad (inAppCode, webView);
	}

	private native void n_onLoad (java.lang.String inAppCode, android.webkit.WebView webView);


	@Override
	public void onFail (java.lang.String inAppCode, android.webkit.WebView webView, java.lang.String message)
	{
		// The failure message reaches the native handler as given.
		n_onFail (inAppCode, webView, message);
	}

	private native void n_onFail (java.lang.String inAppCode, android.webkit.WebView webView, java.lang.String message);


	@Override
	public void onShowTimeFinished (java.lang.String inAppCode, android.webkit.WebView webView, int showTime)
	{
		// showTime is passed through as the int the base class provides.
		n_onShowTimeFinished (inAppCode, webView, showTime);
	}

	private native void n_onShowTimeFinished (java.lang.String inAppCode, android.webkit.WebView webView, int showTime);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first call creates the list, and every call appends, including duplicates.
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
