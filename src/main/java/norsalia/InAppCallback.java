/*
 * Forwards the success callback, which delivers an InApp model, to managed code through a native
 * method bound when the class initializes. The constructor passes its Context to the superclass
 * and, for this exact class, to the managed peer. The reference list keeps objects reachable for
 * the runtime.
 */
package norsalia;

public class InAppCallback
	extends com.oblazo.android.inapp.callbacks.InAppCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"n_onSuccess:(Lcom/oblazo/android/inapp/models/InApp;)V:GetOnSuccess_Lcom_oblazo_android_inapp_models_InApp_Handler\n" +
			"";
		mono.android.Runtime.register ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppCallback, sdk.InApp.Android", InAppCallback.class, __md_methods);
	}


	/**
	 * The second string given to Activate names the managed parameter types: here one Context,
	 * matching the single-element argument array that follows it.
	 */
	public InAppCallback (android.content.Context context)
	{
		super (context);
		// Subclasses activate their own managed peer.
		if (getClass () == InAppCallback.class)
			mono.android.TypeManager.Activate ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppCallback, sdk.InApp.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onSuccess (com.oblazo.android.inapp.models.InApp inApp)
	{
		n_onSuccess (inApp);
	}

	private native void n_onSuccess (com.oblazo.android.inapp.models.InApp inApp);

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
