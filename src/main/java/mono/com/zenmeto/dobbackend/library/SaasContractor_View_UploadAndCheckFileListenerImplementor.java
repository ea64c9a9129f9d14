/*
 * Bridges the Java listener for upload-and-check-file events to a managed .NET object running in
 * the Mono runtime. The static block registers the class and its four native methods when the
 * class loads, and the constructor then activates the managed peer. Each public listener method
 * passes its argument unchanged to a private native method that the runtime binds from the
 * registration string. The reference list keeps Java objects reachable for the managed side until
 * the runtime clears it.
 */
package mono.com.zenmeto.dobbackend.library;

public class SaasContractor_View_UploadAndCheckFileListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.SaasContractor.View.UploadAndCheckFileListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives a native method name, its JNI signature, the handler
		// getter and the managed invoker type; the final empty string only closes the
		// concatenation.
		__md_methods = 
			"n_onResetProgressUploadAndCheckFile:()V:GetOnResetProgressUploadAndCheckFileHandler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnUploadAndCheckFileError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadAndCheckFileFinish:(Ljava/lang/String;)V:GetOnUploadAndCheckFileFinish_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"n_updateProgressUploadAndCheckFile:(I)V:GetUpdateProgressUploadAndCheckFile_IHandler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/IUploadAndCheckFileListenerInvoker, OnBoardingSDK\n" +
			"";
		// Registration runs in the static initializer so the native methods are bound before any
		// instance can call them.
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+IUploadAndCheckFileListenerImplementor, OnBoardingSDK", SaasContractor_View_UploadAndCheckFileListenerImplementor.class, __md_methods);
	}

	public SaasContractor_View_UploadAndCheckFileListenerImplementor () {
		super ();
		// Subclasses skip activation here, so only exact instances of this class get a managed
		// peer activated here; the empty signature string matches the empty argument array.
		if (getClass () == SaasContractor_View_UploadAndCheckFileListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+IUploadAndCheckFileListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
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


	public void updateProgressUploadAndCheckFile (int p0)
	{
		n_updateProgressUploadAndCheckFile (p0);
	}

	private native void n_updateProgressUploadAndCheckFile (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created only on the first added reference, so clearing before any add does
		// nothing.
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
