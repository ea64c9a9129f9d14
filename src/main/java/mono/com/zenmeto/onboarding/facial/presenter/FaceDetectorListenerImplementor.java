/*
 * Forwards face detector events to a managed listener through the Mono runtime: a FaceState on
 * each detection and a YuvImage frame on a successful detection. Class initialization registers
 * both native methods, the constructor activates the managed peer for exact instances, and each
 * callback hands its single argument to its native counterpart.
 */
package mono.com.zenmeto.onboarding.facial.presenter;

public class FaceDetectorListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.facial.presenter.FaceDetectorListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDetection:(Lcom/zenmeto/onboarding/facial/entity/FaceState;)V:GetOnDetection_Lcom_zenmeto_onboarding_facial_entity_FaceState_Handler:Com.Zenmeto.Onboarding.Facial.Presenter.IFaceDetectorListenerInvoker, OnBoardingSDK\n" +
			"n_onSuccessFaceDetection:(Landroid/graphics/YuvImage;)V:GetOnSuccessFaceDetection_Landroid_graphics_YuvImage_Handler:Com.Zenmeto.Onboarding.Facial.Presenter.IFaceDetectorListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Facial.Presenter.IFaceDetectorListenerImplementor, OnBoardingSDK", FaceDetectorListenerImplementor.class, __md_methods);
	}

	public FaceDetectorListenerImplementor ()
	{

		super ();
		if (getClass () == FaceDetectorListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Facial.Presenter.IFaceDetectorListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onDetection (com.zenmeto.onboarding.facial.entity.FaceState p0)
	{
		n_onDetection (p0);
	}

	private native void n_onDetection (com.zenmeto.onboarding.facial.entity.FaceState p0);


	public void onSuccessFaceDetection (android.graphics.YuvImage p0)
	{
		// The image object itself is passed, with no copy made here; null reaches the managed side
		// unchanged.
		n_onSuccessFaceDetection (p0);
	}

	private native void n_onSuccessFaceDetection (android.graphics.YuvImage p0);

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
