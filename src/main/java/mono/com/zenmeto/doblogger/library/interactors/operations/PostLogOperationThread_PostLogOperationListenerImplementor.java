/*
 * Forwards the two outcomes of a log post, failure with an error code or success with no data, to
 * managed handlers through native methods. Each public callback only calls its n_ counterpart, so
 * all behaviour lives on the managed side. The static block registers both methods with the
 * runtime before any instance is made, and the constructor activates the matching managed object.
 */
package mono.com.zenmeto.doblogger.library.interactors.operations;

public class PostLogOperationThread_PostLogOperationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.doblogger.library.interactors.operations.PostLogOperationThread.PostLogOperationListener
{
	public static final String __md_methods;
	static {
		// Two entries: the error entry's signature takes one ErrorCode object and returns void,
		// the success entry's signature takes nothing and returns void.
		__md_methods = 
			"n_onOperationSendedError:(Lcom/zenmeto/doblogger/library/entities/ErrorCode;)V:GetOnOperationSendedError_Lcom_zenmeto_doblogger_library_entities_ErrorCode_Handler:Com.Zenmeto.Doblogger.Library.Interactors.Operations.IPostLogOperationThread/IPostLogOperationListenerInvoker, OnBoardingSDK\n" +
			"n_onOperationSendedSusccesfull:()V:GetOnOperationSendedSusccesfullHandler:Com.Zenmeto.Doblogger.Library.Interactors.Operations.IPostLogOperationThread/IPostLogOperationListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Doblogger.Library.Interactors.Operations.IPostLogOperationThread+IPostLogOperationListenerImplementor, OnBoardingSDK", PostLogOperationThread_PostLogOperationListenerImplementor.class, __md_methods);
	}


	public PostLogOperationThread_PostLogOperationListenerImplementor ()
	{
		super ();
		// Only an instance of this exact class triggers activation here.
		if (getClass () == PostLogOperationThread_PostLogOperationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Doblogger.Library.Interactors.Operations.IPostLogOperationThread+IPostLogOperationListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onOperationSendedError (com.zenmeto.doblogger.library.entities.ErrorCode p0)
	{
		n_onOperationSendedError (p0);
	}

	private native void n_onOperationSendedError (com.zenmeto.doblogger.library.entities.ErrorCode p0);


	/**
	 * Carries no argument, so the managed side learns of success only by this call being made.
	 */
	public void onOperationSendedSusccesfull ()
	{
		n_onOperationSendedSusccesfull ();
	}

	private native void n_onOperationSendedSusccesfull ();

	/**
	 * Keeps added objects reachable from this peer; created on first use and emptied rather than
	 * discarded on clear.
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
