/*
 * Reports each stage of reading a travel document chip over NFC (access control, chip
 * authentication, personal data and facial image) from Java to a managed listener. Every stage has
 * an error callback taking an int and a success callback taking that stage's result. Access
 * control is the exception: its finish callback takes a boolean together with the jmrtd
 * PassportService. Class loading binds all eight callbacks to native methods, construction creates
 * the managed peer, and each public method hands its arguments straight to its native counterpart.
 */
package mono.com.zenmeto.onboarding.nfc.interactor;

public class NFCInteractor_FinishListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.nfc.interactor.NFCInteractor.FinishListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAccessControlError:(I)V:GetOnAccessControlError_IHandler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onAccessControlFinish:(ZLorg/jmrtd/PassportService;)V:GetOnAccessControlFinish_ZLorg_jmrtd_PassportService_Handler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onChipAuthenticationError:(I)V:GetOnChipAuthenticationError_IHandler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onChipAuthenticationSucess:(Lorg/jmrtd/ChipAuthenticationResult;)V:GetOnChipAuthenticationSucess_Lorg_jmrtd_ChipAuthenticationResult_Handler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onFacialError:(I)V:GetOnFacialError_IHandler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onFacialSucess:(Lcom/zenmeto/onboarding/nfc/entity/NFCPhotoFacial;)V:GetOnFacialSucess_Lcom_zenmeto_onboarding_nfc_entity_NFCPhotoFacial_Handler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onPersonalDataError:(I)V:GetOnPersonalDataError_IHandler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onPersonalDataSuccess:(Lcom/zenmeto/onboarding/nfc/entity/NFCPersonalData;)V:GetOnPersonalDataSuccess_Lcom_zenmeto_onboarding_nfc_entity_NFCPersonalData_Handler:Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor+IFinishListenerImplementor, OnBoardingSDK", NFCInteractor_FinishListenerImplementor.class, __md_methods);
	}


	public NFCInteractor_FinishListenerImplementor ()
	{
		super ();
		// Activation passes an empty signature and no arguments, so the managed peer is built with
		// its parameterless constructor, and only for an exact instance of this class.
		if (getClass () == NFCInteractor_FinishListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Nfc.Interactor.INFCInteractor+IFinishListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Error codes arrive as plain ints; this method neither checks nor maps them.
	 */
	public void onAccessControlError (int p0)
	{
		n_onAccessControlError (p0);
	}

	private native void n_onAccessControlError (int p0);


	/**
	 * The boolean and the service object are forwarded together in one call, so the managed side
	 * receives both at once.
	 */
	public void onAccessControlFinish (boolean p0, org.jmrtd.PassportService p1)
	{
		n_onAccessControlFinish (p0, p1);
	}

	private native void n_onAccessControlFinish (boolean p0, org.jmrtd.PassportService p1);


	public void onChipAuthenticationError (int p0)
	{
		n_onChipAuthenticationError (p0);
	}

	private native void n_onChipAuthenticationError (int p0);


	public void onChipAuthenticationSucess (org.jmrtd.ChipAuthenticationResult p0)
	{
		n_onChipAuthenticationSucess (p0);
	}

	private native void n_onChipAuthenticationSucess (org.jmrtd.ChipAuthenticationResult p0);


	public void onFacialError (int p0)
	{
		n_onFacialError (p0);
	}

	private native void n_onFacialError (int p0);


	public void onFacialSucess (com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial p0)
	{
		n_onFacialSucess (p0);
	}

	private native void n_onFacialSucess (com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial p0);


	public void onPersonalDataError (int p0)
	{
		n_onPersonalDataError (p0);
	}

	private native void n_onPersonalDataError (int p0);


	public void onPersonalDataSuccess (com.zenmeto.onboarding.nfc.entity.NFCPersonalData p0)
	{
		n_onPersonalDataSuccess (p0);
	}

	private native void n_onPersonalDataSuccess (com.zenmeto.onboarding.nfc.entity.NFCPersonalData p0);

	private java.util.ArrayList refList;
	/**
	 * Objects stay in the list, and so reachable from this instance, until
	 * monodroidClearReferences empties it; clearing keeps the list for later additions.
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
