/*
 * Registers a managed peer for a service controller listener whose method table is empty, so no
 * callback is forwarded to native code. Instances are still activated and can hold references
 * through refList.
 */
package mono.com.zenmeto.dobbackend.openvidu;

public class ServiceControllerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.openvidu.ServiceControllerListener
{
	public static final String __md_methods;
	static {
		// No entries, so registration below binds no native methods.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Openvidu.IServiceControllerListenerImplementor, OnBoardingSDK", ServiceControllerListenerImplementor.class, __md_methods);
	}


	public ServiceControllerListenerImplementor ()
	{
		super ();
		// Same exact-class activation as the other peers, with no constructor arguments.
		if (getClass () == ServiceControllerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Openvidu.IServiceControllerListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}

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
