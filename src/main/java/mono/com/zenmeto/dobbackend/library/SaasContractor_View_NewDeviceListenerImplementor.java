/*
 * Bridges the Java NewDeviceListener interface to managed code under the Mono runtime. Its two
 * callbacks forward their arguments unchanged to native methods, which the static initializer
 * registers from the __md_methods table. The constructor activates the managed peer, and refList
 * keeps objects reachable on that peer's behalf.
 */
package mono.com.zenmeto.dobbackend.library;

public class SaasContractor_View_NewDeviceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.SaasContractor.View.NewDeviceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The two entries pair each native name with its JNI signature and managed handler, and
		// must match the native declarations below exactly.
		__md_methods = 
			"n_onNewDeviceError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewDeviceError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/INewDeviceListenerInvoker, OnBoardingSDK\n" +
			"n_onNewDeviceFinish:(Ljava/lang/String;Ljava/lang/String;)V:GetOnNewDeviceFinish_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.ISaasContractor/IView/INewDeviceListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+INewDeviceListenerImplementor, OnBoardingSDK", SaasContractor_View_NewDeviceListenerImplementor.class, __md_methods);
	}
	
	public SaasContractor_View_NewDeviceListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class is activated here; a subclass instance skips the
		// call.
		if (getClass () == SaasContractor_View_NewDeviceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.ISaasContractor+IView+INewDeviceListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}
	

	public void onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewDeviceError (p0);
	}

	private native void n_onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	/**
	 * Both strings go to the native method in the same order, as the two-String signature in the
	 * table requires.
	 */
	public void onNewDeviceFinish (java.lang.String p0, java.lang.String p1)
	{
		n_onNewDeviceFinish (p0, p1);
	}

	private native void n_onNewDeviceFinish (java.lang.String p0, java.lang.String p1);

	/**
	 * Created on the first add and only emptied by the clear method, never reset to null.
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
