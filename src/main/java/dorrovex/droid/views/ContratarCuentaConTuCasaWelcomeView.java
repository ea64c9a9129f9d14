/*
 * Activity counterpart of the fragment peers that extends a toolbar activity base. It hands
 * onCreate, onResume, onPause and onBackPressed to a managed .NET class bound when the class
 * loads. onBackPressed is overridden without calling super, so default back navigation happens
 * only if the managed handler performs it.
 */
package dorrovex.droid.views;

import wellefen.BaseToolbarActivity_1;

import mono.android.IGCUserPeer;

public class ContratarCuentaConTuCasaWelcomeView extends BaseToolbarActivity_1  implements
		IGCUserPeer {

	public static final String __md_methods;
	static {
		// The four entries match the four native methods below; onCreate takes a Bundle, so its
		// signature is (Landroid/os/Bundle;)V.
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n"
				+ "n_onBackPressed:()V:GetOnBackPressedHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarCuentaConTuCasaWelcomeView, DorroVex.Droid",
						ContratarCuentaConTuCasaWelcomeView.class,
						__md_methods);
	}

	public ContratarCuentaConTuCasaWelcomeView() {
		super();
		if (getClass() == ContratarCuentaConTuCasaWelcomeView.class) {
			// Android launches an activity through its no-argument constructor, so this branch is
			// the usual activation path.
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaWelcomeView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarCuentaConTuCasaWelcomeView(int contentLayoutId) {
		super(contentLayoutId);
		if (getClass() == ContratarCuentaConTuCasaWelcomeView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaWelcomeView, DorroVex.Droid",
							"System.Int32, System.Private.CoreLib", this,
							new java.lang.Object[]{contentLayoutId});
		}
	}

	private java.util.ArrayList refList;

	@Override
	public void monodroidAddReference(java.lang.Object obj) {
		// Lazy creation means peers that never receive references never allocate a list.
		if (refList == null)
			refList = new java.util.ArrayList();
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null)
			refList.clear();
	}

	private native void n_onCreate(android.os.Bundle savedInstanceState);

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		n_onCreate(savedInstanceState);
	}

	private native void n_onResume();

	@Override
	public void onResume() {
		n_onResume();
	}

	private native void n_onPause();

	@Override
	public void onPause() {
		n_onPause();
	}

	private native void n_onBackPressed();

	@Override
	public void onBackPressed() {
		n_onBackPressed();
	}
}
