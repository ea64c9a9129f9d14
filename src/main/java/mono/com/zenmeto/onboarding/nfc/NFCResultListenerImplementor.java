/*
 * Relays the outcome of an NFC read from Java to a managed listener: one callback carries an error
 * code on failure, the other a data request on success. The static block binds both to native
 * methods, the constructor creates the managed peer for direct instances, and the reference list
 * pins objects for the managed side.
 */
package mono.com.zenmeto.onboarding.nfc;

public class NFCResultListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.nfc.NFCResultListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each signature must stay identical to its native declaration, e.g.
		// (Lcom/zenmeto/onboarding/nfc/entity/NFCErrorCode;)V for n_onNFCFailed.
		__md_methods = 
			"n_onNFCFailed:(Lcom/zenmeto/onboarding/nfc/entity/NFCErrorCode;)V:GetOnNFCFailed_Lcom_zenmeto_onboarding_nfc_entity_NFCErrorCode_Handler:Com.Zenmeto.Onboarding.Nfc.INFCResultListenerInvoker, OnBoardingSDK\n" +
			"n_onNFCSuccess:(Lcom/zenmeto/onboarding/nfc/entity/NFCDataRequest;)V:GetOnNFCSuccess_Lcom_zenmeto_onboarding_nfc_entity_NFCDataRequest_Handler:Com.Zenmeto.Onboarding.Nfc.INFCResultListenerInvoker, OnBoardingSDK\n" +
			"";
		// The first argument names the managed type this Java class stands for; it is the same
		// string passed to Activate in the constructor.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Nfc.INFCResultListenerImplementor, OnBoardingSDK", NFCResultListenerImplementor.class, __md_methods);
	}


	public NFCResultListenerImplementor ()
	{
		super ();
		if (getClass () == NFCResultListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Nfc.INFCResultListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onNFCFailed (com.zenmeto.onboarding.nfc.entity.NFCErrorCode p0)
	{
		n_onNFCFailed (p0);
	}

	private native void n_onNFCFailed (com.zenmeto.onboarding.nfc.entity.NFCErrorCode p0);


	public void onNFCSuccess (com.zenmeto.onboarding.nfc.entity.NFCDataRequest p0)
	{
		n_onNFCSuccess (p0);
	}

	private native void n_onNFCSuccess (com.zenmeto.onboarding.nfc.entity.NFCDataRequest p0);

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, so an instance that never receives a reference allocates
	 * nothing; duplicates are kept as added.
	 */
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
