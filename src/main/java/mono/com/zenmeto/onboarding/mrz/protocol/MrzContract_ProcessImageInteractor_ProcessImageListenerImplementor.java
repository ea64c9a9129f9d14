/*
 * Forwards the contract-level image-processing listener into the Mono runtime. onErrorProcess and
 * onProcess pass a message or a DocumentResult to native methods that were registered, when the
 * class loaded, against the nested managed invoker type. Construction activates the managed peer
 * only for this exact class, and the reference list keeps Java objects reachable for it.
 */
package mono.com.zenmeto.onboarding.mrz.protocol;

public class MrzContract_ProcessImageInteractor_ProcessImageListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.mrz.protocol.MrzContract.ProcessImageInteractor.ProcessImageListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onErrorProcess:(Ljava/lang/String;)V:GetOnErrorProcess_Ljava_lang_String_Handler:Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract/IProcessImageInteractor/IProcessImageListenerInvoker, OnBoardingSDK\n" +
			"n_onProcess:(Lcom/zenmeto/onboarding/mrz/model/DocumentResult;)V:GetOnProcess_Lcom_zenmeto_onboarding_mrz_model_DocumentResult_Handler:Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract/IProcessImageInteractor/IProcessImageListenerInvoker, OnBoardingSDK\n" +
			"";
		// The name given here and the one passed to TypeManager.Activate below must name the same
		// managed type, which is nested two levels deep, hence the two '+' separators.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract+IProcessImageInteractor+IProcessImageListenerImplementor, OnBoardingSDK", MrzContract_ProcessImageInteractor_ProcessImageListenerImplementor.class, __md_methods);
	}

	public MrzContract_ProcessImageInteractor_ProcessImageListenerImplementor ()
	{
		super ();
		if (this.getClass () == MrzContract_ProcessImageInteractor_ProcessImageListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Mrz.Protocol.IMrzContract+IProcessImageInteractor+IProcessImageListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onErrorProcess (java.lang.String error)
	{
		n_onErrorProcess (error);
	}

	private native void n_onErrorProcess (java.lang.String p0);


	/**
	 * The result object is handed over without checks, and all handling of it rests with the
	 * managed side.
	 */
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
