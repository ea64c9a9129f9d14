/*
 * Bridges a Java upload listener interface to managed code run by the Mono runtime: each of the
 * three callbacks passes its argument unchanged to a native method that the runtime binds to a
 * managed handler. The static block registers the class and its method table when the class is
 * initialized. The constructor then pairs each new instance with a managed object. refList keeps
 * objects handed over by the runtime reachable for as long as this peer is.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation;

public class UploadDataOperationThread_listenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation.UploadDataOperationThread.listener
{
	/**
	 * Newline-separated entries, each holding a native method name, its JNI signature, a handler
	 * getter and an invoker type with its assembly name; the final empty string only closes the
	 * last line.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUpdateProgressUploadFile:(I)V:GetOnUpdateProgressUploadFile_IHandler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileFinish:(Ljava/lang/String;)V:GetOnUploadFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"";
		// Binds the n_ methods listed above, so it has to happen before any callback reaches a
		// native method that has no Java body.
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperationThread+IListenerImplementor, OnBoardingSDK", UploadDataOperationThread_listenerImplementor.class, __md_methods);
	}


	public UploadDataOperationThread_listenerImplementor ()
	{
		super ();
		// The exact-class check means a subclass instance skips activation here. The empty
		// signature and empty argument array ask for a managed object built with no constructor
		// arguments.
		if (getClass () == UploadDataOperationThread_listenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperationThread+IListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onUpdateProgressUploadFile (int p0)
	{
		n_onUpdateProgressUploadFile (p0);
	}

	private native void n_onUpdateProgressUploadFile (int p0);


	public void onUploadFileError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onUploadFileError (p0);
	}

	private native void n_onUploadFileError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	public void onUploadFileFinish (java.lang.String p0)
	{
		n_onUploadFileFinish (p0);
	}

	private native void n_onUploadFileFinish (java.lang.String p0);

	/**
	 * Created on the first add only; monodroidClearReferences empties the list but keeps it, so a
	 * null list means nothing was ever added.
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
