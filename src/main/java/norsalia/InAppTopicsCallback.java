/*
 * Relays the topic callback's two outcomes to managed code: an InAppErrorModel error or a String
 * result. Both go through native methods registered at class initialization. The no-argument
 * constructor activates the managed peer with an empty type list and an empty argument array. The
 * reference list, filled and emptied through the two monodroid methods, keeps the objects added to
 * it reachable from this instance.
 */
package norsalia;

public class InAppTopicsCallback
	extends com.oblazo.android.inapp.callbacks.InAppTopicCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		// Here n_onSuccess has the signature (Ljava/lang/String;)V, a single String, so its
		// handler name carries a String suffix unlike the same-named methods in the other callback
		// classes.
		__md_methods = 
			"n_onError:(Lcom/oblazo/android/inapp/models/InAppErrorModel;)V:GetOnError_Lcom_oblazo_android_inapp_models_InAppErrorModel_Handler\n" +
			"n_onSuccess:(Ljava/lang/String;)V:GetOnSuccess_Ljava_lang_String_Handler\n" +
			"";
		mono.android.Runtime.register ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppTopicsCallback, sdk.InApp.Android", InAppTopicsCallback.class, __md_methods);
	}


	public InAppTopicsCallback ()
	{
		super ();
		// Subclasses activate their own managed peer.
		if (getClass () == InAppTopicsCallback.class)
			mono.android.TypeManager.Activate ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppTopicsCallback, sdk.InApp.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onError (com.oblazo.android.inapp.models.InAppErrorModel errorModel)
	{
		n_onError (errorModel);
	}

	private native void n_onError (com.oblazo.android.inapp.models.InAppErrorModel errorModel);


	@Override
	public void onSuccess (java.lang.String result)
	{
		n_onSuccess (result);
	}

	private native void n_onSuccess (java.lang.String result);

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
