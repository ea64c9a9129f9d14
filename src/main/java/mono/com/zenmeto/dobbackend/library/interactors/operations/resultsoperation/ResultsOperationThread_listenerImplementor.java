/*
 * Routes result callbacks from a Java operation thread into a managed Mono listener. The static
 * block registers the native method table under the managed implementor's name. The constructor
 * activates the managed side, after which onResults (one string) and onResultsError (an ErrorCode)
 * forward their arguments unchanged to native methods. A lazily created list holds strong
 * references to added objects.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.resultsoperation;

public class ResultsOperationThread_listenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.resultsoperation.ResultsOperationThread.listener
{
	public static final String __md_methods;
	static {
		// Two newline-ended entries, one for each native method below; each gives the JNI
		// signature and the managed handler and invoker to bind it to.
		__md_methods = 
			"n_onResults:(Ljava/lang/String;)V:GetOnResults_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Resultsoperation.IResultsOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onResultsError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnResultsError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Resultsoperation.IResultsOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Resultsoperation.IResultsOperationThread+IListenerImplementor, OnBoardingSDK", ResultsOperationThread_listenerImplementor.class, __md_methods);
	}


	public ResultsOperationThread_listenerImplementor ()
	{
		super ();
		// The class equality check keeps subclasses from activating this managed type here.
		if (getClass () == ResultsOperationThread_listenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Resultsoperation.IResultsOperationThread+IListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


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
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is built only when the first object arrives.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing drops the held references but keeps the list for reuse.
		if (refList != null)
			refList.clear ();
	}
}
