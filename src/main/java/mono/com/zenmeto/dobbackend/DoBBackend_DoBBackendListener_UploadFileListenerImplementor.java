/*
 * Relays plain file-upload progress to a managed listener through four callbacks: a reset, int
 * progress updates, a finish with a string and an error code. Class loading binds the n_ natives
 * through __md_methods, so every public method is a direct pass-through. Construction activates
 * the managed counterpart, and refList is where the runtime parks references that must outlive
 * Java-side use.
 */
package mono.com.zenmeto.dobbackend;

public class DoBBackend_DoBBackendListener_UploadFileListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.DoBBackend.DoBBackendListener.UploadFileListener
{
/** @hide */
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime
	static {
		__md_methods = 
			"n_onResetProgressUploadFile:()V:GetOnResetProgressUploadFileHandler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileFinish:(Ljava/lang/String;)V:GetOnUploadFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"n_updateProgressUploadFile:(I)V:GetUpdateProgressUploadFile_IHandler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+IUploadFileListenerImplementor, OnBoardingSDK", DoBBackend_DoBBackendListener_UploadFileListenerImplementor.class, __md_methods);
	}


	public DoBBackend_DoBBackendListener_UploadFileListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and an empty argument array, since this
		// constructor takes no parameters.
		if (getClass () == DoBBackend_DoBBackendListener_UploadFileListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+IUploadFileListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onResetProgressUploadFile ()
	{
		n_onResetProgressUploadFile ();
	}

	private native void n_onResetProgressUploadFile ();


	/**
	 * The error code object is handed over as is, with no null check before the native call.
	 */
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


	public void updateProgressUploadFile (int p0)
	{
		n_updateProgressUploadFile (p0);
	}

	private native void n_updateProgressUploadFile (int p0);

	/**
	 * Holds the references the runtime adds, so the Java garbage collector keeps those objects
	 * alive as long as this peer is.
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
