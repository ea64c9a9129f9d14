/*
 * Connects a Java transaction listener to a managed Mono implementation. The static block
 * registers the table of native methods with mono.android.Runtime, and the constructor activates
 * the matching managed object. Each callback is handed unchanged to a private native method: the
 * error callback passes an ErrorCode and a string, and the finish callback passes three strings.
 * Objects given to monodroidAddReference are kept in a list so they stay reachable as long as this
 * instance does.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.newtransaction;

public class NewTransactionOperationThread_listenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.newtransaction.NewTransactionOperationThread.listener
{
	public static final String __md_methods;
	static {
		// Each entry ends with a newline and names a native method with its JNI signature, then
		// the managed handler and invoker type that serve it. These names and signatures must
		// match the n_ declarations below exactly.
		__md_methods = 
			"n_onNewTransactionError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;Ljava/lang/String;)V:GetOnNewTransactionError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newtransaction.INewTransactionOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onNewTransactionFinish:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnNewTransactionFinish_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newtransaction.INewTransactionOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newtransaction.INewTransactionOperationThread+IListenerImplementor, OnBoardingSDK", NewTransactionOperationThread_listenerImplementor.class, __md_methods);
	}


	public NewTransactionOperationThread_listenerImplementor ()
	{
		super ();
		// The managed peer is activated here only for an instance of exactly this class; for a
		// subclass the check fails and the step is skipped.
		if (getClass () == NewTransactionOperationThread_listenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newtransaction.INewTransactionOperationThread+IListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0, java.lang.String p1)
	{
		n_onNewTransactionError (p0, p1);
	}

	private native void n_onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0, java.lang.String p1);


	public void onNewTransactionFinish (java.lang.String p0, java.lang.String p1, java.lang.String p2)
	{
		n_onNewTransactionFinish (p0, p1, p2);
	}

	private native void n_onNewTransactionFinish (java.lang.String p0, java.lang.String p1, java.lang.String p2);

	/**
	 * Stays null until the first reference is added.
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
		// The list is emptied but kept, so later adds reuse it; with no prior add this does
		// nothing.
		if (refList != null)
			refList.clear ();
	}
}
