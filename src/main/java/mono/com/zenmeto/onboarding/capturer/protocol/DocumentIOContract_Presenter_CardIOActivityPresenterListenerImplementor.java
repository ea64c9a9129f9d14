/*
 * Relays upload progress and completion from the document presenter to the Mono runtime: each
 * callback forwards its input unchanged to a native method registered in the static block.
 * Construction activates the managed peer for this exact class only, and refList holds objects the
 * runtime hands over until monodroidClearReferences empties it.
 */
package mono.com.zenmeto.onboarding.capturer.protocol;

public class DocumentIOContract_Presenter_CardIOActivityPresenterListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.zenmeto.onboarding.capturer.protocol.DocumentIOContract.Presenter.CardIOActivityPresenterListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The table has two entries, one per native method, matching the JNI signatures (I)V and
		// ()V of the declared natives.
		__md_methods = 
			"n_onUpdateProgress:(I)V:GetOnUpdateProgress_IHandler:Com.Zenmeto.Onboarding.Capturer.Protocol.IDocumentIOContract/IPresenter/ICardIOActivityPresenterListenerInvoker, OnBoardingSDK\n" +
			"n_onUploadFinish:()V:GetOnUploadFinishHandler:Com.Zenmeto.Onboarding.Capturer.Protocol.IDocumentIOContract/IPresenter/ICardIOActivityPresenterListenerInvoker, OnBoardingSDK\n" +
			"";
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Capturer.Protocol.IDocumentIOContract+IPresenter+ICardIOActivityPresenterListenerImplementor, OnBoardingSDK", DocumentIOContract_Presenter_CardIOActivityPresenterListenerImplementor.class, __md_methods);
	}

	public DocumentIOContract_Presenter_CardIOActivityPresenterListenerImplementor ()
	{
		super ();
		if (getClass () == DocumentIOContract_Presenter_CardIOActivityPresenterListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Capturer.Protocol.IDocumentIOContract+IPresenter+ICardIOActivityPresenterListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
		}
	}

	public void onUpdateProgress (int progress)
	{
		// The progress value is passed through as given, with no range check.
		n_onUpdateProgress (progress);
	}

	private native void n_onUpdateProgress (int progress);

	public void onUploadFinish ()
	{
		n_onUploadFinish ();
	}

	private native void n_onUploadFinish ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any reference was added does nothing.
		if (refList != null)
			refList.clear ();
	}
}
