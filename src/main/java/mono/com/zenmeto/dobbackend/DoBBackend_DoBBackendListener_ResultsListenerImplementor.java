/*
 * Bridges the ResultsListener callbacks, a result string or an error code, from Java to a managed
 * listener. The static registration binds n_onResults and n_onResultsError to managed handlers
 * before any instance exists. After that, each call goes straight through. The constructor
 * activates the managed object only for this exact class.
 */
package mono.com.zenmeto.dobbackend;

public class DoBBackend_DoBBackendListener_ResultsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.DoBBackend.DoBBackendListener.ResultsListener
{
/** @hide */
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime
	static {
		__md_methods = 
			"n_onResults:(Ljava/lang/String;)V:GetOnResults_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IResultsListenerInvoker, OnBoardingSDK\n" +
			"n_onResultsError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnResultsError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IResultsListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+IResultsListenerImplementor, OnBoardingSDK", DoBBackend_DoBBackendListener_ResultsListenerImplementor.class, __md_methods);
	}


	public DoBBackend_DoBBackendListener_ResultsListenerImplementor ()
	{
		super ();
		if (getClass () == DoBBackend_DoBBackendListener_ResultsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+IResultsListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Nothing happens on the Java side: the result string, null included, goes straight to the
	 * native handler on the calling thread.
	 */
	public void onResults (java.lang.String p0)
	{
		n_onResults (p0);
	}

	private native void n_onResults (java.lang.String p0);


	public void onResultsError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onResultsError (p0);
	}

	private native void n_onResultsError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);

	private java.util.ArrayList refList;
	/**
	 * Creates the list only on first use, so peers that never receive references allocate nothing;
	 * duplicate objects are kept, since ArrayList allows them.
	 */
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
