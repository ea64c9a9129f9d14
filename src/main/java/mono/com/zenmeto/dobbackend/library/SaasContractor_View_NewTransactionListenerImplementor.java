/*
 * Bridges the Java NewTransactionListener interface to managed code under the Mono runtime. An
 * error callback and a success callback each forward their arguments unchanged to a native method
 * registered by the static initializer. The constructor activates the managed peer, and refList
 * holds objects the managed side needs kept reachable.
 */
package mono.com.zenmeto.dobbackend.library;

public class SaasContractor_View_NewTransactionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.SaasContractor.View.NewTransactionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The success entry is named n_onNewTransactionOk, not the interactor listener's
		// onNewTransactionFinish. Its name and three-String signature must match the native
		// declaration below for registration to bind it.
		__md_methods = 
			"n_onNewTransactionError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewTransactionError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/INewTransactionListenerInvoker, OnBoardingSDK\n" +
			"n_onNewTransactionOk:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnNewTransactionOk_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/INewTransactionListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+INewTransactionListenerImplementor, OnBoardingSDK", SaasContractor_View_NewTransactionListenerImplementor.class, __md_methods);
	}
	
	public SaasContractor_View_NewTransactionListenerImplementor ()
	{
		super ();
		// Activation happens only for exactly this class; a subclass instance skips it here.
		if (getClass () == SaasContractor_View_NewTransactionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+INewTransactionListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}
	

	public void onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewTransactionError (p0);
	}

	private native void n_onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	/**
	 * The three strings reach the native method in the order received, with no checks in Java.
	 */
	public void onNewTransactionOk (java.lang.String p0, java.lang.String p1, java.lang.String p2)
	{
		n_onNewTransactionOk (p0, p1, p2);
	}

	private native void n_onNewTransactionOk (java.lang.String p0, java.lang.String p1, java.lang.String p2);

	/**
	 * Null until monodroidAddReference first runs; clearing empties it but keeps the list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
