/*
 * Forwards the events of an in-app display to managed code. These cover web view load and failure,
 * show-time completion, clicks, dismissals, closing, form submission and form errors. Class
 * initialization registers fourteen native methods with the Mono runtime, and each override hands
 * its arguments, including the WebView, unchanged to its native counterpart. The no-argument
 * constructor activates the managed peer for this exact class, and the reference list keeps the
 * objects added to it reachable for the runtime.
 */
package norsalia;

public class ShowInAppCallback
	extends com.oblazo.android.inapp.callbacks.ShowInAppCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// didClicked appears twice, once as ()V and once taking an InApp and an InAppAction; the
		// JNI signature, not the name, tells the runtime which native overload each handler
		// serves.
		__md_methods = 
			"n_onFail:(Ljava/lang/String;Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnFail_Ljava_lang_String_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onLoad:(Ljava/lang/String;Landroid/webkit/WebView;)V:GetOnLoad_Ljava_lang_String_Landroid_webkit_WebView_Handler\n" +
			"n_didDismissed:()V:GetDidDismissedHandler\n" +
			"n_didClickOut:(Lcom/oblazo/android/inapp/models/InApp;Lcom/oblazo/android/inapp/models/InAppErrorModel;)V:GetDidClickOut_Lcom_oblazo_android_inapp_models_InApp_Lcom_oblazo_android_inapp_models_InAppErrorModel_Handler\n" +
			"n_didShowManyTimes:(Lcom/oblazo/android/inapp/models/InApp;Lcom/oblazo/android/inapp/models/InAppErrorModel;)V:GetDidShowManyTimes_Lcom_oblazo_android_inapp_models_InApp_Lcom_oblazo_android_inapp_models_InAppErrorModel_Handler\n" +
			"n_didClicked:(Lcom/oblazo/android/inapp/models/InApp;Lcom/oblazo/android/inapp/models/InAppAction;)V:GetDidClicked_Lcom_oblazo_android_inapp_models_InApp_Lcom_oblazo_android_inapp_models_InAppAction_Handler\n" +
			"n_didDismissForever:(Lcom/oblazo/android/inapp/models/InApp;Lcom/oblazo/android/inapp/models/InAppErrorModel;)V:GetDidDismissForever_Lcom_oblazo_android_inapp_models_InApp_Lcom_oblazo_android_inapp_models_InAppErrorModel_Handler\n" +
			"n_didExpired:(Lcom/oblazo/android/inapp/models/InApp;Lcom/oblazo/android/inapp/models/InAppErrorModel;)V:GetDidExpired_Lcom_oblazo_android_inapp_models_InApp_Lcom_oblazo_android_inapp_models_InAppErrorModel_Handler\n" +
			"n_didFormSubmit:(Lcom/oblazo/android/inapp/models/InApp;)V:GetDidFormSubmit_Lcom_oblazo_android_inapp_models_InApp_Handler\n" +
			"n_onShowTimeFinished:(Ljava/lang/String;Landroid/webkit/WebView;I)V:GetOnShowTimeFinished_Ljava_lang_String_Landroid_webkit_WebView_IHandler\n" +
			"n_didClicked:()V:GetDidClickedHandler\n" +
			"n_didClosed:()V:GetDidClosedHandler\n" +
			"n_onSuccess:(Lcom/oblazo/android/inapp/models/InApp;)V:GetOnSuccess_Lcom_oblazo_android_inapp_models_InApp_Handler\n" +
			"n_didFormError:(Lcom/oblazo/android/inapp/models/InApp;Ljava/util/ArrayList;)V:GetDidFormError_Lcom_oblazo_android_inapp_models_InApp_Ljava_util_ArrayList_Handler\n" +
			"";
		// This runs once when the class initializes, before any constructor, so every native
		// method below is bound before an override can call it.
		mono.android.Runtime.register ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.ShowInAppCallback, sdk.InApp.Android", ShowInAppCallback.class, __md_methods);
	}


	public ShowInAppCallback ()
	{
		super ();
		// Subclasses activate their own managed peer.
		if (getClass () == ShowInAppCallback.class)
			mono.android.TypeManager.Activate ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.ShowInAppCallback, sdk.InApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Arguments go through unchecked, so a null code, WebView or message reaches the managed
	 * handler as null.
	 */
	@Override
	public void onFail (java.lang.String code, android.webkit.WebView webView, java.lang.String message)
	{
		n_onFail (code, webView, message);
	}

	private native void n_onFail (java.lang.String code, android.webkit.WebView webView, java.lang.String message);


	@Override
	public void onLoad (java.lang.String code, android.webkit.WebView webView)
	{
		n_onLoad (code, webView);
	}

	private native void n_onLoad (java.lang.String code, android.webkit.WebView webView);


	@Override
	public void didDismissed ()
	{
		n_didDismissed ();
	}

	private native void n_didDismissed ();


	/**
	 * didClickOut, didShowManyTimes, didDismissForever and didExpired all pass an InApp with an
	 * InAppErrorModel, yet each maps to its own handler. Adding a similar case therefore needs a
	 * new signature entry in __md_methods as well as a new override and native method.
	 */
	@Override
	public void didClickOut (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel)
	{
		n_didClickOut (inApp, errorModel);
	}

	private native void n_didClickOut (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel);


	@Override
	public void didShowManyTimes (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel)
	{
		n_didShowManyTimes (inApp, errorModel);
	}

	private native void n_didShowManyTimes (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel);


	@Override
	public void didClicked (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppAction action)
	{
		n_didClicked (inApp, action);
	}

	private native void n_didClicked (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppAction action);


	@Override
	public void didDismissForever (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel)
	{
		n_didDismissForever (inApp, errorModel);
	}

	private native void n_didDismissForever (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel);


	@Override
	public void didExpired (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel)
	{
		n_didExpired (inApp, errorModel);
	}

	private native void n_didExpired (com.oblazo.android.inapp.models.InApp inApp, com.oblazo.android.inapp.models.InAppErrorModel errorModel);


	/**
	 * didFormSubmit carries only the InApp, while didFormError adds the raw ArrayList of errors;
	 * the two go to separate handlers.
	 */
	@Override
	public void didFormSubmit (com.oblazo.android.inapp.models.InApp inApp)
	{
		n_didFormSubmit (inApp);
	}

	private native void n_didFormSubmit (com.oblazo.android.inapp.models.InApp inApp);


	@Override
	public void onShowTimeFinished (java.lang.String code, android.webkit.WebView webView, int showTime)
	{
		n_onShowTimeFinished (code, webView, showTime);
	}

	private native void n_onShowTimeFinished (java.lang.String code, android.webkit.WebView webView, int showTime);


	/**
	 * Overloads the two-argument didClicked; it binds through its own ()V entry and its own
	 * parameterless n_didClicked.
	 */
	@Override
	public void didClicked ()
	{
		n_didClicked ();
	}

	private native void n_didClicked ();


	@Override
	public void didClosed ()
	{
		n_didClosed ();
	}

	private native void n_didClosed ();


	@Override
	public void onSuccess (com.oblazo.android.inapp.models.InApp inApp)
	{
		n_onSuccess (inApp);
	}

	private native void n_onSuccess (com.oblazo.android.inapp.models.InApp inApp);


	/**
	 * errors is a raw ArrayList handed over as the same reference; this class fixes no element
	 * type for it.
	 */
	@Override
	public void didFormError (com.oblazo.android.inapp.models.InApp inApp, java.util.ArrayList errors)
	{
		n_didFormError (inApp, errors);
	}

	private native void n_didFormError (com.oblazo.android.inapp.models.InApp inApp, java.util.ArrayList errors);

	/**
	 * Filled by monodroidAddReference and emptied by monodroidClearReferences. The list is created
	 * lazily, so clearing before any add does nothing.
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
