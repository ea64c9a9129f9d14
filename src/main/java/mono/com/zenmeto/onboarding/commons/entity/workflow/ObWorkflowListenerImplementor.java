/*
 * Bridges the workflow listener interface to a managed .NET implementation through the Mono
 * runtime. The static block registers this class with its method table, the constructor activates
 * a managed peer, and each listener callback forwards its arguments unchanged to a matching native
 * method. Class initialization runs the registration before any instance can be built. refList
 * lets the runtime keep Java objects reachable from this peer.
 */
package mono.com.zenmeto.onboarding.commons.entity.workflow;

public class ObWorkflowListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method name, its JNI signature, the
		// managed handler getter and the invoker type with its assembly; the trailing empty string
		// adds nothing.
		__md_methods = 
			"n_onStepFinish:(Ljava/lang/Boolean;Lcom/zenmeto/onboarding/commons/entity/step/ObStep$ObStepType;Ljava/lang/Object;)V:GetOnStepFinish_Ljava_lang_Boolean_Lcom_zenmeto_onboarding_commons_entity_step_ObStep_ObStepType_Ljava_lang_Object_Handler:Com.Zenmeto.Onboarding.Commons.Entity.Workflow.IObWorkflowListenerInvoker, OnBoardingSDK\n" +
			"n_onWorkFlowError:(Lcom/zenmeto/onboarding/commons/entity/workflow/ObWorkflowError;Ljava/lang/String;)V:GetOnWorkFlowError_Lcom_zenmeto_onboarding_commons_entity_workflow_ObWorkflowError_Ljava_lang_String_Handler:Com.Zenmeto.Onboarding.Commons.Entity.Workflow.IObWorkflowListenerInvoker, OnBoardingSDK\n" +
			"n_onWorkFlowFinish:()V:GetOnWorkFlowFinishHandler:Com.Zenmeto.Onboarding.Commons.Entity.Workflow.IObWorkflowListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Commons.Entity.Workflow.IObWorkflowListenerImplementor, OnBoardingSDK", ObWorkflowListenerImplementor.class, __md_methods);
	}

	public ObWorkflowListenerImplementor ()
	{

		super ();
		// Subclass instances skip activation here, so only an exact instance of this class is
		// bound to its managed type, with no constructor arguments.
		if (getClass () == ObWorkflowListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Commons.Entity.Workflow.IObWorkflowListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onStepFinish (java.lang.Boolean p0, com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType p1, java.lang.Object p2)
	{
		// No checks or conversion happen here; null arguments pass straight to the managed side.
		n_onStepFinish (p0, p1, p2);
	}

	private native void n_onStepFinish (java.lang.Boolean p0, com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType p1, java.lang.Object p2);


	public void onWorkFlowError (com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError p0, java.lang.String p1)
	{
		n_onWorkFlowError (p0, p1);
	}

	private native void n_onWorkFlowError (com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError p0, java.lang.String p1);


	public void onWorkFlowFinish ()
	{
		n_onWorkFlowFinish ();
	}

	private native void n_onWorkFlowFinish ();

	/**
	 * Created on the first add and holds strong references until cleared.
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
