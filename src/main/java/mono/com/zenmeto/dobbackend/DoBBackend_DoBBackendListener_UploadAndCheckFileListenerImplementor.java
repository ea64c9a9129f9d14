/*
 * Carries the upload-and-check progress protocol from Java into a managed listener through four
 * callbacks: a progress reset, integer progress updates, a finish carrying a string and an error
 * carrying an error code. The static block registers the type and binds the four n_ natives named
 * in __md_methods. Each public method forwards its argument unchanged. The constructor activates
 * the managed peer, and refList keeps objects alive for the runtime.
 */
package mono.com.zenmeto.dobbackend;

public class DoBBackend_DoBBackendListener_UploadAndCheckFileListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.DoBBackend.DoBBackendListener.UploadAndCheckFileListener
{
/** @hide */
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime
	static {
		__md_methods = 
			"n_onResetProgressUploadAndCheckFile:()V:GetOnResetProgressUploadAndCheckFileHandler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadAndCheckFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileFinish:(Ljava/lang/String;)V:GetOnUploadAndCheckFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"n_updateProgressUploadAndCheckFile:(I)V:GetUpdateProgressUploadAndCheckFile_IHandler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+IUploadAndCheckFileListenerImplementor, OnBoardingSDK", DoBBackend_DoBBackendListener_UploadAndCheckFileListenerImplementor.class, __md_methods);
	}


	public DoBBackend_DoBBackendListener_UploadAndCheckFileListenerImplementor ()
	{
		super ();
		if (getClass () == DoBBackend_DoBBackendListener_UploadAndCheckFileListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+IUploadAndCheckFileListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onResetProgressUploadAndCheckFile ()
	{
		n_onResetProgressUploadAndCheckFile ();
	}

	private native void n_onResetProgressUploadAndCheckFile ();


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
	 * The int goes through as given: nothing here clamps it to a range such as 0..100, so a value
	 * of 150 or -1 reaches managed code unchanged.
	 */
	public void updateProgressUploadAndCheckFile (int p0)
	{
		n_updateProgressUploadAndCheckFile (p0);
	}

	private native void n_updateProgressUploadAndCheckFile (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, so the next monodroidAddReference reuses it. If no
	 * reference was ever added, the list is still null and there is nothing to clear.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
