/*
 * Receives fingerprint authentication outcomes from the AndroidX FingerprintManagerCompat callback
 * and hands them to managed code. The error, help, failure and success callbacks each forward
 * their arguments unchanged to a native method. The two constructors create the managed peer, and
 * one of them also passes along an Android context.
 */
package obdarex;

public class IbercajaFingerPrintCallback
	extends androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback
	implements
		mono.android.IGCUserPeer
{
	/** Native method table registered with the Mono runtime. */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAuthenticationError:(ILjava/lang/CharSequence;)V:GetOnAuthenticationError_ILjava_lang_CharSequence_Handler\n" +
			"n_onAuthenticationFailed:()V:GetOnAuthenticationFailedHandler\n" +
			"n_onAuthenticationSucceeded:(Landroidx/core/hardware/fingerprint/FingerprintManagerCompat$AuthenticationResult;)V:GetOnAuthenticationSucceeded_Landroidx_core_hardware_fingerprint_FingerprintManagerCompat_AuthenticationResult_Handler\n" +
			"n_onAuthenticationHelp:(ILjava/lang/CharSequence;)V:GetOnAuthenticationHelp_ILjava_lang_CharSequence_Handler\n" +
			"";
		// Binds the four callback methods listed in the table to their managed handlers when the
		// class loads.
		mono.android.Runtime.register ("DorroVex.Droid.IbercajaFingerPrintCallback, DorroVex.Droid", IbercajaFingerPrintCallback.class, __md_methods);
	}


	public IbercajaFingerPrintCallback ()
	{
		super ();
		if (getClass () == IbercajaFingerPrintCallback.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.IbercajaFingerPrintCallback, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public IbercajaFingerPrintCallback (android.content.Context context)
	{
		super ();
		// The context is not given to the base callback, whose constructor takes no arguments; it
		// reaches only the managed constructor through the argument array.
		if (getClass () == IbercajaFingerPrintCallback.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.IbercajaFingerPrintCallback, DorroVex.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onAuthenticationError (int errMsgId, java.lang.CharSequence errString)
	{
		// errMsgId and errString come from the framework and are forwarded without being filtered
		// or translated.
		n_onAuthenticationError (errMsgId, errString);
	}

	private native void n_onAuthenticationError (int errMsgId, java.lang.CharSequence errString);


	@Override
	public void onAuthenticationFailed ()
	{
		// This callback has no arguments, so the native side learns only that a fingerprint was
		// rejected.
		n_onAuthenticationFailed ();
	}

	private native void n_onAuthenticationFailed ();


	@Override
	public void onAuthenticationSucceeded (androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result)
	{
		// The result object is passed through as it is, and any use of its crypto object is left
		// to the native implementation.
		n_onAuthenticationSucceeded (result);
	}

	private native void n_onAuthenticationSucceeded (androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result);


	@Override
	public void onAuthenticationHelp (int helpMsgId, java.lang.CharSequence helpString)
	{
		// Help messages are forwarded in the same way as errors, with the id and text passed
		// separately.
		n_onAuthenticationHelp (helpMsgId, helpString);
	}

	private native void n_onAuthenticationHelp (int helpMsgId, java.lang.CharSequence helpString);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list exists only after the first reference is added.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
