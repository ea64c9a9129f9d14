/*
 * Bridges EglRenderer frame callbacks into the Mono runtime. Each Bitmap passed to onFrame goes
 * straight to a native method whose managed handler was registered when the class loaded. The list
 * of held references keeps Java objects reachable for the paired managed object.
 */
package mono.com.zenmeto.onboarding.libs.libjingle_peerconnection;

public class EglRenderer_FrameListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.libs.libjingle_peerconnection.EglRenderer.FrameListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line names a native method, its JNI signature, the handler getter and the managed
		// type with its assembly; the empty string ends the list.
		__md_methods = 
			"n_onFrame:(Landroid/graphics/Bitmap;)V:GetOnFrame_Landroid_graphics_Bitmap_Handler:Com.Zenmeto.Onboarding.Libs.Libjingle_peerconnection.EglRenderer/IFrameListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Libs.Libjingle_peerconnection.EglRenderer+IFrameListenerImplementor, OnBoardingSDK", EglRenderer_FrameListenerImplementor.class, __md_methods);
	}

	public EglRenderer_FrameListenerImplementor ()
	{
		super ();
		if (this.getClass () == EglRenderer_FrameListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Libs.Libjingle_peerconnection.EglRenderer+IFrameListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onFrame (android.graphics.Bitmap bitmap)
	{
		n_onFrame (bitmap);
	}

	private native void n_onFrame (android.graphics.Bitmap p0);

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
