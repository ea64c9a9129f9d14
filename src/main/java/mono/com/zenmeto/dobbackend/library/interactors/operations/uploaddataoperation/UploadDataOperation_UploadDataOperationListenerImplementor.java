/*
 * Exposes a single-callback upload progress listener to managed code. The progress value arrives
 * as an int and is forwarded untouched through n_onUpdateProgressUploadFile, so a call with 42
 * reaches the managed handler as 42. Registration in the static block and activation in the
 * constructor pair this Java object with its managed counterpart.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation;

public class UploadDataOperation_UploadDataOperationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation.UploadDataOperation.UploadDataOperationListener
{
	public static final String __md_methods;
	static {
		// A one-entry table, so only the progress callback is bound to managed code.
		__md_methods = 
			"n_onUpdateProgressUploadFile:(I)V:GetOnUpdateProgressUploadFile_IHandler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperation/IUploadDataOperationListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperation+IUploadDataOperationListenerImplementor, OnBoardingSDK", UploadDataOperation_UploadDataOperationListenerImplementor.class, __md_methods);
	}


	public UploadDataOperation_UploadDataOperationListenerImplementor ()
	{
		super ();
		// Activation is skipped for subclasses, which are matched by the exact class comparison
		// only.
		if (getClass () == UploadDataOperation_UploadDataOperationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploaddataoperation.IUploadDataOperation+IUploadDataOperationListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onUpdateProgressUploadFile (int p0)
	{
		n_onUpdateProgressUploadFile (p0);
	}

	private native void n_onUpdateProgressUploadFile (int p0);

	/**
	 * Holds strong Java references to added objects, so they cannot be collected while this peer
	 * is alive; the list is allocated lazily and survives clearing.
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
