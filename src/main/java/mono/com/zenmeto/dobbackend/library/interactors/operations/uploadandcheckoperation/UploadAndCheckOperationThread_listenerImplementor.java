/*
 * Relays upload-and-check callbacks from a Java operation thread to a managed Mono listener.
 * Loading the class registers three native methods with mono.android.Runtime. Constructing an
 * instance of exactly this class activates its managed counterpart. Progress (an int), error (an
 * ErrorCode) and finish (a string) then each pass straight to their native counterparts, with no
 * checks or conversion on the Java side. Objects passed to monodroidAddReference stay referenced
 * until monodroidClearReferences is called.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation;

public class UploadAndCheckOperationThread_listenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation.UploadAndCheckOperationThread.listener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUpdateProgressUploadAndCheckFile:(I)V:GetOnUpdateProgressUploadAndCheckFile_IHandler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadAndCheckFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileFinish:(Ljava/lang/String;)V:GetOnUploadAndCheckFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperationThread+IListenerImplementor, OnBoardingSDK", UploadAndCheckOperationThread_listenerImplementor.class, __md_methods);
	}


	public UploadAndCheckOperationThread_listenerImplementor ()
	{
		super ();
		// Subclasses fail this check, so only a direct instance of this class triggers activation.
		if (getClass () == UploadAndCheckOperationThread_listenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperationThread+IListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onUpdateProgressUploadAndCheckFile (int p0)
	{
		// The int is passed through as received, with no range check here.
		n_onUpdateProgressUploadAndCheckFile (p0);
	}

	private native void n_onUpdateProgressUploadAndCheckFile (int p0);


	public void onUploadAndCheckFileError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onUploadAndCheckFileError (p0);
	}

	private native void n_onUploadAndCheckFileError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	public void onUploadAndCheckFileFinish (java.lang.String p0)
	{
		n_onUploadAndCheckFileFinish (p0);
	}

	private native void n_onUploadAndCheckFileFinish (java.lang.String p0);

	/**
	 * Holds strong Java references to added objects so they remain reachable while this instance
	 * is.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so an instance that never receives a reference allocates
		// none.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// A null list means nothing was ever added, so there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}
