/*
 * Forwards the image processor's finish and error callbacks from Java into the Mono runtime: each
 * public method passes its argument straight to a native counterpart that the static block binds.
 * A new instance activates its managed peer, and the reference list keeps objects reachable until
 * it is cleared.
 */
package mono.com.zenmeto.onboarding.capturer;

public class ImageProcessor_Interactor_FinishListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.capturer.ImageProcessor.Interactor.FinishListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// One entry per native method, giving its name, JNI signature, handler getter and managed
		// type, separated by colons and ended by a newline.
		__md_methods = 
			"n_onProccessImageFinish:(Landroid/graphics/Bitmap;)V:GetOnProccessImageFinish_Landroid_graphics_Bitmap_Handler:Com.Zenmeto.Onboarding.Capturer.IImageProcessor/IInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"n_onProcessImageError:(Ljava/lang/String;)V:GetOnProcessImageError_Ljava_lang_String_Handler:Com.Zenmeto.Onboarding.Capturer.IImageProcessor/IInteractor/IFinishListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Capturer.IImageProcessor+IInteractor+IFinishListenerImplementor, OnBoardingSDK", ImageProcessor_Interactor_FinishListenerImplementor.class, __md_methods);
	}

	public ImageProcessor_Interactor_FinishListenerImplementor ()
	{
		super ();
		// Activation runs only for this exact class, so subclasses skip it here.
		if (getClass () == ImageProcessor_Interactor_FinishListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Capturer.IImageProcessor+IInteractor+IFinishListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onProccessImageFinish (android.graphics.Bitmap bitmap)
	{
		n_onProccessImageFinish (bitmap);
	}

	private native void n_onProccessImageFinish (android.graphics.Bitmap bitmap);

	public void onProcessImageError (java.lang.String message)
	{
		n_onProcessImageError (message);
	}

	private native void n_onProcessImageError (java.lang.String message);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created only when the first reference is added.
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
