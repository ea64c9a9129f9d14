/*
 * Exposes the Java listener for the new-device operation to a managed .NET implementation under
 * the Mono runtime. Loading the class registers two native methods, one for errors and one for a
 * finish result carrying two strings. The constructor activates the managed peer for direct
 * instances, and each listener method forwards its arguments unchanged to its native counterpart.
 * A list holds references for the runtime until they are cleared.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.newdevice;

public class NewDeviceOperationThread_listenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.newdevice.NewDeviceOperationThread.listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The finish entry's signature takes two String arguments and returns void, matching
		// onNewDeviceFinish.
		__md_methods = 
			"n_onNewDeviceError:(Lcom/zenmeto/dobbackend/library/entities/ErrorCode;)V:GetOnNewDeviceError_Lcom_zenmeto_dobbackend_library_entities_ErrorCode_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newdevice.INewDeviceOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"n_onNewDeviceFinish:(Ljava/lang/String;Ljava/lang/String;)V:GetOnNewDeviceFinish_Ljava_lang_String_Ljava_lang_String_Handler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newdevice.INewDeviceOperationThread/IListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newdevice.INewDeviceOperationThread+IListenerImplementor, OnBoardingSDK", NewDeviceOperationThread_listenerImplementor.class, __md_methods);
	}

	public NewDeviceOperationThread_listenerImplementor () {
		super ();
		// Activation happens only when the runtime class is exactly this one, not a subclass.
		if (getClass () == NewDeviceOperationThread_listenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Newdevice.INewDeviceOperationThread+IListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}


	public void onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0)
	{
		n_onNewDeviceError (p0);
	}

	private native void n_onNewDeviceError (com.zenmeto.dobbackend.library.entities.ErrorCode p0);


	public void onNewDeviceFinish (java.lang.String p0, java.lang.String p1)
	{
		// Both strings are forwarded in order; null values reach the managed handler unchanged.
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
		// Clearing empties the list but keeps it for later additions.
		if (refList != null)
			refList.clear ();
	}
}
