/*
 * Forwards timer listener callbacks, expiry and each tick with a long value, to a managed
 * implementation registered with the Mono runtime when the class initializes. The constructor
 * activates the managed peer, and added references sit in a lazily created list until cleared.
 */
package mono.com.zenmeto.onboarding.commons.presenter;

public class ObTimerTask_TimerTaskListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.commons.presenter.ObTimerTask.TimerTaskListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two entries, one per callback; "(J)V" marks onTick as taking a single long and returning
		// nothing.
		__md_methods = 
			"n_onExpired:()V:GetOnExpiredHandler:Com.Zenmeto.Onboarding.Commons.Presenter.ObTimerTask/ITimerTaskListenerInvoker, OnBoardingSDK\n" +
			"n_onTick:(J)V:GetOnTick_JHandler:Com.Zenmeto.Onboarding.Commons.Presenter.ObTimerTask/ITimerTaskListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Commons.Presenter.ObTimerTask+ITimerTaskListenerImplementor, OnBoardingSDK", ObTimerTask_TimerTaskListenerImplementor.class, __md_methods);
	}

	public ObTimerTask_TimerTaskListenerImplementor ()
	{

		super ();
		if (getClass () == ObTimerTask_TimerTaskListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Commons.Presenter.ObTimerTask+ITimerTaskListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onExpired ()
	{
		n_onExpired ();
	}

	private native void n_onExpired ();


	public void onTick (long p0)
	{
		// The long is passed as is, with no range check.
		n_onTick (p0);
	}

	private native void n_onTick (long p0);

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
