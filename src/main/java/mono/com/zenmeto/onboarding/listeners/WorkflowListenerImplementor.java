/*
 * Carries the workflow-finished callback into the Mono runtime. onWorkFlowFinish hands its boolean
 * to a native method whose managed handler is registered in the static block, before any instance
 * can be built.
 */
package mono.com.zenmeto.onboarding.listeners;

public class WorkflowListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.listeners.WorkflowListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onWorkFlowFinish:(Z)V:GetOnWorkFlowFinish_ZHandler:Com.Zenmeto.Onboarding.Listeners.IWorkflowListenerInvoker, OnBoardingSDK\n" +
			"";
		// Registration binds the native methods listed above to this Java class so that calls to
		// them reach managed code.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Listeners.IWorkflowListenerImplementor, OnBoardingSDK", WorkflowListenerImplementor.class, __md_methods);
	}

	public WorkflowListenerImplementor ()
	{
		super ();
		if (this.getClass () == WorkflowListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Listeners.IWorkflowListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	public void onWorkFlowFinish (boolean finished)
	{
		n_onWorkFlowFinish (finished);
	}

	private native void n_onWorkFlowFinish (boolean p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it, so later additions reuse the same list.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
