/*
 * Bridges the Java ResultsListener interface to managed code under the Mono runtime. A results
 * callback taking one string and an error callback taking an ErrorCode both forward to native
 * methods registered by the static initializer. The constructor activates the managed peer, and
 * refList keeps objects alive for it.
 */
package mono.com.zenmeto.dobbackend.library;

public class SaasContractor_View_ResultsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.SaasContractor.View.ResultsListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry pairs a native name and JNI signature with its managed handler; both must
		// match the native declarations below.
		__md_methods = 
			"n_onResults:(Ljava/lang/String;)V:GetOnResults_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IResultsListenerInvoker, OnBoardingSDK\n" +
			"n_onResultsError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnResultsError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IResultsListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+IResultsListenerImplementor, OnBoardingSDK", SaasContractor_View_ResultsListenerImplementor.class, __md_methods);
	}
	
	public SaasContractor_View_ResultsListenerImplementor ()
	{
		super ();
		if (getClass () == SaasContractor_View_ResultsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+IResultsListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}
	

	/**
	 * Forwards the string as received; any handling of its content happens on the managed side.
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

	/**
	 * Allocated lazily on the first add; the clear method empties it and does nothing while it is
	 * still null.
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
