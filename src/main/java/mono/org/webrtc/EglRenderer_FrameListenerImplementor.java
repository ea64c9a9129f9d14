/*
 * Hands each frame bitmap reported by the WebRTC EglRenderer frame listener to native code in the
 * Mono runtime. The static block registers the class under its nested managed type name, and the
 * constructor activates that type for direct instances.
 */
package mono.org.webrtc;

public class EglRenderer_FrameListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.webrtc.EglRenderer.FrameListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFrame:(Landroid/graphics/Bitmap;)V:GetOnFrame_Landroid_graphics_Bitmap_Handler:Org.Webrtc.EglRenderer/IFrameListenerInvoker, WebRTCBinding\n" +
			"";
		// The managed name joins the outer and nested type with a plus sign, while the invoker
		// entry above uses a slash.
		mono.android.Runtime.register ("Org.Webrtc.EglRenderer+IFrameListenerImplementor, WebRTCBinding", EglRenderer_FrameListenerImplementor.class, __md_methods);
	}


	public EglRenderer_FrameListenerImplementor ()
	{
		super ();
		if (getClass () == EglRenderer_FrameListenerImplementor.class)
			mono.android.TypeManager.Activate ("Org.Webrtc.EglRenderer+IFrameListenerImplementor, WebRTCBinding", "", this, new java.lang.Object[] {  });
	}


	public void onFrame (android.graphics.Bitmap bitmap)
	{
		n_onFrame (bitmap);
	}

	private native void n_onFrame (android.graphics.Bitmap bitmap);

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
