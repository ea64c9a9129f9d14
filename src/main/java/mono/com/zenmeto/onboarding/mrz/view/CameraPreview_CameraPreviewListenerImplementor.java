/*
 * Forwards camera preview callbacks from Java into a managed .NET implementation through the Mono
 * runtime. Loading the class registers its native method table with the runtime, and constructing
 * it from Java activates the matching managed object. Each public callback then passes its
 * arguments unchanged to a private native method bound by that table. The reference list keeps
 * Java objects reachable for as long as the managed side asks.
 */
package mono.com.zenmeto.onboarding.mrz.view;

public class CameraPreview_CameraPreviewListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.mrz.view.CameraPreview.CameraPreviewListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry reads native method name, JNI signature, managed handler
		// getter, then managed type and assembly; the final empty string only closes the
		// concatenation.
		__md_methods = 
			"n_onCameraConnectError:(Ljava/lang/String;)V:GetOnCameraConnectError_Ljava_lang_String_Handler:Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview/ICameraPreviewListenerInvoker, OnBoardingSDK\n" +
			"n_onCameraConnectOk:()V:GetOnCameraConnectOkHandler:Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview/ICameraPreviewListenerInvoker, OnBoardingSDK\n" +
			"n_onFlashLigthOff:()V:GetOnFlashLigthOffHandler:Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview/ICameraPreviewListenerInvoker, OnBoardingSDK\n" +
			"n_onFlashLigthOn:()V:GetOnFlashLigthOnHandler:Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview/ICameraPreviewListenerInvoker, OnBoardingSDK\n" +
			"n_onUpdatePreview:(Landroid/graphics/Bitmap;F)V:GetOnUpdatePreview_Landroid_graphics_Bitmap_FHandler:Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview/ICameraPreviewListenerInvoker, OnBoardingSDK\n" +
			"";
		// Registration runs once, when the class is initialised, so the native methods are bound
		// before any instance can call them.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview+ICameraPreviewListenerImplementor, OnBoardingSDK", CameraPreview_CameraPreviewListenerImplementor.class, __md_methods);
	}


	public CameraPreview_CameraPreviewListenerImplementor ()
	{
		super ();
		// The class check means only a direct instance activates this managed type, with an empty
		// constructor signature and no arguments; subclasses skip the call.
		if (getClass () == CameraPreview_CameraPreviewListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Mrz.View.ICameraPreview+ICameraPreviewListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onCameraConnectError (java.lang.String p0)
	{
		n_onCameraConnectError (p0);
	}

	private native void n_onCameraConnectError (java.lang.String p0);


	public void onCameraConnectOk ()
	{
		n_onCameraConnectOk ();
	}

	private native void n_onCameraConnectOk ();


	public void onFlashLigthOff ()
	{
		n_onFlashLigthOff ();
	}

	private native void n_onFlashLigthOff ();


	public void onFlashLigthOn ()
	{
		n_onFlashLigthOn ();
	}

	private native void n_onFlashLigthOn ();


	/**
	 * The bitmap and float go across untouched; any checking of them is left to the managed
	 * handler.
	 */
	public void onUpdatePreview (android.graphics.Bitmap p0, float p1)
	{
		n_onUpdatePreview (p0, p1);
	}

	private native void n_onUpdatePreview (android.graphics.Bitmap p0, float p1);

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
