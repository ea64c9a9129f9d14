/*
 * Forwards NewTransactionListener callbacks from Java into managed code, one path for an error
 * code and one for a successful transaction carrying three strings. Class loading registers the
 * type and binds the n_ natives listed in __md_methods. Every public callback is a one-line
 * pass-through to its native, so all behaviour lives on the managed side. The constructor
 * activates the managed peer, and refList holds references for the runtime.
 */
package mono.com.zenmeto.dobbackend;

public class DoBBackend_DoBBackendListener_NewTransactionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.DoBBackend.DoBBackendListener.NewTransactionListener
{
/** @hide */
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime
	static {
		__md_methods = 
			"n_onNewTransactionError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewTransactionError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/INewTransactionListenerInvoker, OnBoardingSDK\n" +
			"n_onNewTransactionOk:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnNewTransactionOk_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/INewTransactionListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+INewTransactionListenerImplementor, OnBoardingSDK", DoBBackend_DoBBackendListener_NewTransactionListenerImplementor.class, __md_methods);
	}


	public DoBBackend_DoBBackendListener_NewTransactionListenerImplementor ()
	{
		super ();
		if (getClass () == DoBBackend_DoBBackendListener_NewTransactionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+INewTransactionListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewTransactionError (p0);
	}

	private native void n_onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	/**
	 * All three strings reach managed code in the order p0, p1, p2 with no null check, so the
	 * managed handler sees exactly what the caller passed.
	 */
	public void onNewTransactionOk (java.lang.String p0, java.lang.String p1, java.lang.String p2)
	{
		n_onNewTransactionOk (p0, p1, p2);
	}

	private native void n_onNewTransactionOk (java.lang.String p0, java.lang.String p1, java.lang.String p2);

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
