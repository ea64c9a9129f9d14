/*
 * Registers a step listener type with the Mono runtime that has no callbacks of its own: its
 * method table is empty, so only peer activation and reference tracking remain.
 */
package mono.com.zenmeto.onboarding.commons.entity.step;

public class ObStepListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.commons.entity.step.ObStepListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// With an empty table, the registration binds no native methods, only the managed type
		// name.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Commons.Entity.Step.IObStepListenerImplementor, OnBoardingSDK", ObStepListenerImplementor.class, __md_methods);
	}

	public ObStepListenerImplementor ()
	{
		super ();
		if (getClass () == ObStepListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Commons.Entity.Step.IObStepListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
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
