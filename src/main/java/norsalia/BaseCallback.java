/*
 * Bridges a success/failure callback to managed code. Class initialization registers two native
 * methods with the Mono runtime, and the constructor ties each new instance of this exact class to
 * its managed peer. Each override passes its argument unchanged to a native method, whose body is
 * bound to a managed handler.
 */
package norsalia;

public class BaseCallback
	extends com.oblazo.android.commons.callbacks.BaseCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// Each newline-terminated entry holds a native method name, its JNI signature and a
		// managed handler name; (Lorg/json/JSONObject;)V means one JSONObject argument and no
		// return value.
		__md_methods = 
			"n_onFail:(Lcom/oblazo/android/commons/models/ErrorModel;)V:GetOnFail_Lcom_oblazo_android_commons_models_ErrorModel_Handler\n" +
			"n_onSuccess:(Lorg/json/JSONObject;)V:GetOnSuccess_Lorg_json_JSONObject_Handler\n" +
			"";
		mono.android.Runtime.register ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.BaseCallback, sdk.InApp.Android", BaseCallback.class, __md_methods);
	}


	public BaseCallback ()
	{
		super ();
		// Subclasses activate their own managed peer.
		if (getClass () == BaseCallback.class)
			mono.android.TypeManager.Activate ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.BaseCallback, sdk.InApp.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onFail (com.oblazo.android.commons.models.ErrorModel errorModel)
	{
		n_onFail (errorModel);
	}

	private native void n_onFail (com.oblazo.android.commons.models.ErrorModel errorModel);


	@Override
	public void onSuccess (org.json.JSONObject json)
	{
		n_onSuccess (json);
	}

	private native void n_onSuccess (org.json.JSONObject json);

	/**
	 * Holds objects added through monodroidAddReference, so they stay reachable from this instance
	 * until monodroidClearReferences empties the list.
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
