/*
 * Forwards the two NewDeviceListener callbacks from Java into a managed implementation. The static
 * block binds each n_ native method to the managed handler named in __md_methods. The public
 * onNewDeviceError and onNewDeviceFinish methods then just pass their arguments, unchecked, to
 * those natives. Construction creates the managed peer, and refList keeps objects reachable for
 * the runtime.
 */
package mono.com.zenmeto.dobbackend;

public class DoBBackend_DoBBackendListener_NewDeviceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.DoBBackend.DoBBackendListener.NewDeviceListener
{
/** @hide */
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime
	static {
		__md_methods = 
			"n_onNewDeviceError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewDeviceError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/INewDeviceListenerInvoker, OnBoardingSDK\n" +
			"n_onNewDeviceFinish:(Ljava/lang/String;Ljava/lang/String;)V:GetOnNewDeviceFinish_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.IDoBBackend/IDoBBackendListener/INewDeviceListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+INewDeviceListenerImplementor, OnBoardingSDK", DoBBackend_DoBBackendListener_NewDeviceListenerImplementor.class, __md_methods);
	}


	public DoBBackend_DoBBackendListener_NewDeviceListenerImplementor ()
	{
		super ();
		// Because of the exact-class check, a subclass instance does not trigger activation under
		// this type name.
		if (getClass () == DoBBackend_DoBBackendListener_NewDeviceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.IDoBBackend+IDoBBackendListener+INewDeviceListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewDeviceError (p0);
	}

	private native void n_onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	public void onNewDeviceFinish (java.lang.String p0, java.lang.String p1)
	{
		n_onNewDeviceFinish (p0, p1);
	}

	private native void n_onNewDeviceFinish (java.lang.String p0, java.lang.String p1);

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
