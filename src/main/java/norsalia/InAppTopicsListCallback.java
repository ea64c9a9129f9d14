/*
 * Delivers the topic-list callback's failure (an ErrorModel) or success (an ArrayList) to managed
 * code. Class initialization binds the two native methods, and the constructor hands its Context
 * to the superclass and to the managed peer. Each override passes its argument straight through.
 */
package norsalia;

public class InAppTopicsListCallback
	extends com.oblazo.android.inapp.callbacks.InAppTopicListCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"n_onFail:(Lcom/oblazo/android/commons/models/ErrorModel;)V:GetOnFail_Lcom_oblazo_android_commons_models_ErrorModel_Handler\n" +
			"n_onSuccess:(Ljava/util/ArrayList;)V:GetOnSuccess_Ljava_util_ArrayList_Handler\n" +
			"";
		mono.android.Runtime.register ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppTopicsListCallback, sdk.InApp.Android", InAppTopicsListCallback.class, __md_methods);
	}


	public InAppTopicsListCallback (android.content.Context context)
	{
		super (context);
		// Subclasses activate their own managed peer.
		if (getClass () == InAppTopicsListCallback.class)
			mono.android.TypeManager.Activate ("Com.Oblazo.Xamarin.Android.InApp.Callbacks.InAppTopicsListCallback, sdk.InApp.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onFail (com.oblazo.android.commons.models.ErrorModel errorModel)
	{
		n_onFail (errorModel);
	}

	private native void n_onFail (com.oblazo.android.commons.models.ErrorModel errorModel);


	/**
	 * The list arrives as a raw ArrayList and is passed on as the same reference, so its element
	 * types are whatever the caller of onSuccess supplied.
	 */
	@Override
	public void onSuccess (java.util.ArrayList list)
	{
		n_onSuccess (list);
	}

	private native void n_onSuccess (java.util.ArrayList list);

	/**
	 * Created on first add; monodroidClearReferences empties it but keeps the list object, and
	 * does nothing if no reference was ever added.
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
