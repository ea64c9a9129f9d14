/*
 * Bridges the Java SaasInteractorListener interface to managed .NET code running under the Mono
 * runtime. Each of the twelve listener callbacks passes its arguments unchanged to a private
 * native method whose body is bound on the managed side. The static initializer registers the
 * class and its table of native methods before any instance exists. The constructor then activates
 * the matching managed peer. The two reference methods let the runtime tie extra Java objects to
 * this peer and later release them.
 */
package mono.com.zenmeto.dobbackend.library;

public class SaasContractor_Interactor_SaasInteractorListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.SaasContractor.Interactor.SaasInteractorListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry has four colon-separated fields: the native method name,
		// its JNI signature, the managed handler getter, and the managed invoker type with its
		// assembly. For example, the progress entries use (I)V, one int argument and a void
		// return. The trailing empty string only closes the concatenation, so every entry, the
		// last included, ends in a newline. An entry's name and signature must match a native
		// declaration below exactly, or registration cannot bind that callback.
		__md_methods = 
			"n_onNewDeviceError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewDeviceError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onNewDeviceFinish:(Ljava/lang/String;Ljava/lang/String;)V:GetOnNewDeviceFinish_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onNewTransactionError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewTransactionError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onNewTransactionFinish:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnNewTransactionFinish_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onResults:(Ljava/lang/String;)V:GetOnResults_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onResultsError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnResultsError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onUpdateProgressUploadAndCheckFile:(I)V:GetOnUpdateProgressUploadAndCheckFile_IHandler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onUpdateProgressUploadFile:(I)V:GetOnUpdateProgressUploadFile_IHandler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadAndCheckFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileFinish:(Ljava/lang/String;)V:GetOnUploadAndCheckFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileFinish:(Ljava/lang/String;)V:GetOnUploadFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IInteractor/ISaasInteractorListenerInvoker, OnBoardingSDK\n" +
			"";
		// Runs once, at class initialization, so the native methods are bound before any callback
		// can run. The first argument names the managed implementor type and assembly that this
		// Java class stands in for.
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IInteractor+ISaasInteractorListenerImplementor, OnBoardingSDK", SaasContractor_Interactor_SaasInteractorListenerImplementor.class, __md_methods);
	}
	
	public SaasContractor_Interactor_SaasInteractorListenerImplementor ()
	{
		super ();
		// Activation runs only when the object is exactly this class, so an instance of a subclass
		// skips it here. The empty signature string and empty argument array pass no constructor
		// arguments to the managed side.
		if (getClass () == SaasContractor_Interactor_SaasInteractorListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IInteractor+ISaasInteractorListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}
	

	/**
	 * Like every callback below, this only forwards its argument to the native twin; no null check
	 * or other work happens in Java.
	 */
	public void onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewDeviceError (p0);
	}

	private native void n_onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	public void onNewDeviceFinish (java.lang.String p0, java.lang.String p1)
	{
		n_onNewDeviceFinish (p0, p1);
	}

	private native void n_onNewDeviceFinish (java.lang.String p0, java.lang.String p1);


	public void onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewTransactionError (p0);
	}

	private native void n_onNewTransactionError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	/**
	 * The three strings keep their order into n_onNewTransactionFinish, matching the three-String
	 * signature registered for it.
	 */
	public void onNewTransactionFinish (java.lang.String p0, java.lang.String p1, java.lang.String p2)
	{
		n_onNewTransactionFinish (p0, p1, p2);
	}

	private native void n_onNewTransactionFinish (java.lang.String p0, java.lang.String p1, java.lang.String p2);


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
	 * The progress value is passed through as a raw int with no range check. The upload-and-check
	 * progress and the plain upload progress each have their own native method and table entry.
	 */
	public void onUpdateProgressUploadAndCheckFile (int p0)
	{
		n_onUpdateProgressUploadAndCheckFile (p0);
	}

	private native void n_onUpdateProgressUploadAndCheckFile (int p0);


	public void onUpdateProgressUploadFile (int p0)
	{
		n_onUpdateProgressUploadFile (p0);
	}

	private native void n_onUpdateProgressUploadFile (int p0);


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
	 * Holds Java objects that the managed side asks to keep reachable for as long as this peer is.
	 * It stays null until the first add.
	 */
	private java.util.ArrayList refList;
	/**
	 * Appends without checking for duplicates, so adding the same object twice keeps two entries
	 * until the next clear.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; before any add the list is still null and the call
	 * does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
