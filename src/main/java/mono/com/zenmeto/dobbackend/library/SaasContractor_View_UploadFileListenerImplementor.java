/*
 * Connects the Java upload-file listener interface to a managed .NET implementation inside the
 * Mono runtime. On class load the static block registers four native methods with the runtime;
 * constructing a direct instance activates the matching managed object. Progress updates, resets,
 * errors and the finish result all pass straight through to native methods without local checks.
 * References added by the runtime are held in a list until it asks for them to be cleared.
 */
package mono.com.zenmeto.dobbackend.library;

public class SaasContractor_View_UploadFileListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.SaasContractor.View.UploadFileListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line pairs a native method and JNI signature with the managed handler and invoker
		// that implement it.
		__md_methods = 
			"n_onResetProgressUploadFile:()V:GetOnResetProgressUploadFileHandler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFileFinish:(Ljava/lang/String;)V:GetOnUploadFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"n_updateProgressUploadFile:(I)V:GetUpdateProgressUploadFile_IHandler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadFileListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+IUploadFileListenerImplementor, OnBoardingSDK", SaasContractor_View_UploadFileListenerImplementor.class, __md_methods);
	}

	public SaasContractor_View_UploadFileListenerImplementor () {
		super ();
		// The class check keeps subclasses from activating this managed type; a subclass must
		// provide its own peer.
		if (getClass () == SaasContractor_View_UploadFileListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+IUploadFileListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}


	public void onResetProgressUploadFile ()
	{
		n_onResetProgressUploadFile ();
	}

	private native void n_onResetProgressUploadFile ();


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
		// The progress value is handed over as given, with no range check on this side.
		n_updateProgressUploadFile (p0);
	}

	private native void n_updateProgressUploadFile (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation means an instance that never receives a reference never allocates the
		// list.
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
