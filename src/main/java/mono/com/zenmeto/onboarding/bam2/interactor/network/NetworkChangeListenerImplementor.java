/*
 * Hands network state changes to managed code: onNetWorkChange passes the NetworkState object to a
 * native method that the runtime binds to a managed handler. The static block registers that one
 * method and the constructor activates the managed peer. refList keeps objects added by the
 * runtime alive alongside this instance.
 */
package mono.com.zenmeto.onboarding.bam2.interactor.network;

public class NetworkChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.bam2.interactor.network.NetworkChangeListener
{
	public static final String __md_methods;
	static {
		// The JNI signature takes one NetworkState object and returns void, matching the native
		// method below.
		__md_methods = 
			"n_onNetWorkChange:(Lcom/zenmeto/onboarding/bam2/interactor/network/NetworkState;)V:GetOnNetWorkChange_Lcom_zenmeto_onboarding_bam2_interactor_network_NetworkState_Handler:Com.Zenmeto.Onboarding.Bam2.Interactor.Network.INetworkChangeListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Bam2.Interactor.Network.INetworkChangeListenerImplementor, OnBoardingSDK", NetworkChangeListenerImplementor.class, __md_methods);
	}


	public NetworkChangeListenerImplementor ()
	{
		super ();
		// The exact-class test keeps subclass instances from being activated by this constructor.
		if (getClass () == NetworkChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Bam2.Interactor.Network.INetworkChangeListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onNetWorkChange (com.zenmeto.onboarding.bam2.interactor.network.NetworkState p0)
	{
		n_onNetWorkChange (p0);
	}

	private native void n_onNetWorkChange (com.zenmeto.onboarding.bam2.interactor.network.NetworkState p0);

	/**
	 * A null list means no reference was ever added; clearing keeps the list allocated for later
	 * adds.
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
