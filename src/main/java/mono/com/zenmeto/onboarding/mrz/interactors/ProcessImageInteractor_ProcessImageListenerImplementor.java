/*
 * Passes image-processing results from ProcessImageInteractor into the Mono runtime through two
 * native methods, one for a failure message and one for a DocumentResult. Both are bound in the
 * static block to a single managed invoker type, and each Java callback forwards its argument
 * unchanged. The reference list lets the managed peer keep Java objects reachable.
 */
package mono.com.zenmeto.onboarding.mrz.interactors;

public class ProcessImageInteractor_ProcessImageListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.mrz.interactors.ProcessImageInteractor.ProcessImageListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are two entries here, one per native method, and each entry carries its own name
		// and signature, so neither depends on its position in the list.
		__md_methods = 
			"n_onErrorProcess:(Ljava/lang/String;)V:GetOnErrorProcess_Ljava_lang_String_Handler:Com.Zenmeto.Onboarding.Mrz.Interactors.IProcessImageInteractor/IProcessImageListenerInvoker, OnBoardingSDK\n" +
			"n_onProcess:(Lcom/zenmeto/onboarding/mrz/model/DocumentResult;)V:GetOnProcess_Lcom_zenmeto_onboarding_mrz_model_DocumentResult_Handler:Com.Zenmeto.Onboarding.Mrz.Interactors.IProcessImageInteractor/IProcessImageListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Mrz.Interactors.IProcessImageInteractor+IProcessImageListenerImplementor, OnBoardingSDK", ProcessImageInteractor_ProcessImageListenerImplementor.class, __md_methods);
	}

	public ProcessImageInteractor_ProcessImageListenerImplementor ()
	{
		super ();
		if (this.getClass () == ProcessImageInteractor_ProcessImageListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Mrz.Interactors.IProcessImageInteractor+IProcessImageListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The message is passed on as it is, null included; no check is made here.
	 */
	public void onErrorProcess (java.lang.String error)
	{
		n_onErrorProcess (error);
	}

	private native void n_onErrorProcess (java.lang.String p0);


	public void onProcess (com.zenmeto.onboarding.mrz.model.DocumentResult result)
	{
		n_onProcess (result);
	}

	private native void n_onProcess (com.zenmeto.onboarding.mrz.model.DocumentResult p0);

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
