/*
 * Passes edge detection updates from Java to the Mono runtime: onEdgeUpdate hands each
 * DetectionInfo to a native method bound by the registration in the static block, and the
 * constructor activates the managed peer.
 */
package mono.com.zenmeto.onboarding.capturer;

public class JNIEventsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.capturer.JNIEventsListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onEdgeUpdate:(Lcom/zenmeto/onboarding/capturer/entity/detector/DetectionInfo;)V:GetOnEdgeUpdate_Lcom_zenmeto_onboarding_capturer_entity_detector_DetectionInfo_Handler:Com.Zenmeto.Onboarding.Capturer.IJNIEventsListenerInvoker, OnBoardingSDK\n" +
			"";
		// Registration happens in the class initializer, so it has run before any instance can
		// call the native method.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Capturer.IJNIEventsListenerImplementor, OnBoardingSDK", JNIEventsListenerImplementor.class, __md_methods);
	}

	public JNIEventsListenerImplementor ()
	{
		super ();
		if (getClass () == JNIEventsListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Capturer.IJNIEventsListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onEdgeUpdate (com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo info)
	{
		n_onEdgeUpdate (info);
	}

	private native void n_onEdgeUpdate (com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo info);

	/**
	 * Holds references added by the runtime so they stay reachable from Java; clearing empties the
	 * list but keeps it allocated.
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
