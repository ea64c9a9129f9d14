/*
 * Passes upload progress from Java to a managed Mono listener through a single callback. The
 * static block registers one native method. The constructor activates the managed object, and
 * onUpdateProgressUploadAndCheckFile forwards its int unchanged. The reference list keeps added
 * objects alive until it is cleared.
 */
package mono.com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation;

public class UploadAndCheckOperation_UploadAndCheckOperationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation.UploadAndCheckOperation.UploadAndCheckOperationListener
{
	public static final String __md_methods;
	static {
		// Holds a single entry, the int-to-void progress method, bound to the managed listener
		// invoker named here.
		__md_methods = 
			"n_onUpdateProgressUploadAndCheckFile:(I)V:GetOnUpdateProgressUploadAndCheckFile_IHandler:Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperation/IUploadAndCheckOperationListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperation+IUploadAndCheckOperationListenerImplementor, OnBoardingSDK", UploadAndCheckOperation_UploadAndCheckOperationListenerImplementor.class, __md_methods);
	}


	public UploadAndCheckOperation_UploadAndCheckOperationListenerImplementor ()
	{
		super ();
		// The activation call runs only when the runtime class is exactly this one.
		if (getClass () == UploadAndCheckOperation_UploadAndCheckOperationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Dobbackend.Library.Interactors.Operations.Uploadandcheckoperation.IUploadAndCheckOperation+IUploadAndCheckOperationListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onUpdateProgressUploadAndCheckFile (int p0)
	{
		n_onUpdateProgressUploadAndCheckFile (p0);
	}

	private native void n_onUpdateProgressUploadAndCheckFile (int p0);

	/**
	 * The list is null until the first add and is kept after clearing.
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
