/*
 * Forwards SurfaceTextureHelper texture-frame notifications into the Mono runtime.
 * onTextureFrameAvailable passes the texture id, transform matrix and timestamp unchanged to a
 * native method that was bound to a managed handler at class load. Construction creates the
 * managed peer, and the reference list keeps Java objects alive for it.
 */
package mono.com.zenmeto.onboarding.libs.libjingle_peerconnection;

public class SurfaceTextureHelper_OnTextureFrameAvailableListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.libs.libjingle_peerconnection.SurfaceTextureHelper.OnTextureFrameAvailableListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTextureFrameAvailable:(I[FJ)V:GetOnTextureFrameAvailable_IarrayFJHandler:Com.Zenmeto.Onboarding.Libs.Libjingle_peerconnection.SurfaceTextureHelper/IOnTextureFrameAvailableListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Libs.Libjingle_peerconnection.SurfaceTextureHelper+IOnTextureFrameAvailableListenerImplementor, OnBoardingSDK", SurfaceTextureHelper_OnTextureFrameAvailableListenerImplementor.class, __md_methods);
	}

	public SurfaceTextureHelper_OnTextureFrameAvailableListenerImplementor ()
	{
		super ();
		// The exact-class check skips activation for subclasses, which activate their own managed
		// type instead of a second peer under this name.
		if (this.getClass () == SurfaceTextureHelper_OnTextureFrameAvailableListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Libs.Libjingle_peerconnection.SurfaceTextureHelper+IOnTextureFrameAvailableListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onTextureFrameAvailable (int textureId, float[] transformMatrix, long timestamp)
	{
		n_onTextureFrameAvailable (textureId, transformMatrix, timestamp);
	}

	private native void n_onTextureFrameAvailable (int p0, float[] p1, long p2);

	/**
	 * Created lazily on the first added reference, so peers that never hold one allocate no list.
	 */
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
