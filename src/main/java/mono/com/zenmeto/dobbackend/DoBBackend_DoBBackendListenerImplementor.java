/*
 * Java-side peer that lets a managed Mono object stand in wherever a DoBBackendListener is
 * expected, and it declares no callback methods of its own. Loading the class registers it with
 * the Mono runtime under its managed type name. Each direct construction asks the TypeManager to
 * create the matching managed instance, and refList lets the runtime tie Java objects to this
 * peer.
 */
package mono.com.zenmeto.dobbackend;

public class DoBBackend_DoBBackendListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.DoBBackend.DoBBackendListener
{
/** @hide */
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListenerImplementor, OnBoardingSDK", DoBBackend_DoBBackendListenerImplementor.class, __md_methods);
	}


	public DoBBackend_DoBBackendListenerImplementor ()
	{
		super ();
		if (getClass () == DoBBackend_DoBBackendListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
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
