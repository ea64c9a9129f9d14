/*
 * Fragment whose behaviour all lives in a managed .NET type. The static blocks register that type
 * with the Mono runtime, and each constructor creates the matching managed instance. onCreateView,
 * onResume and onPause pass straight to native methods bound to that instance. The only Java-side
 * state is refList, which keeps objects reachable for the runtime's garbage-collection bridge.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class ContratarCuentaConTuCasaFirmaView extends BaseFragment_1 implements
		IGCUserPeer {

	/**
	 * Entries are separated by newlines, and each gives a native method name, a JNI signature and
	 * a managed handler getter. For example, n_onResume:()V:GetOnResumeHandler means the method
	 * takes no arguments and returns void.
	 */
	public static final String __md_methods;
	static {
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarCuentaConTuCasaFirmaView, DorroVex.Droid",
						ContratarCuentaConTuCasaFirmaView.class, __md_methods);
	}

	public ContratarCuentaConTuCasaFirmaView() {
		super();
		// The check is false for a subclass instance, so this constructor never activates a
		// managed peer for a subclass.
		if (getClass() == ContratarCuentaConTuCasaFirmaView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaFirmaView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarCuentaConTuCasaFirmaView(int contentLayoutId) {
		super(contentLayoutId);
		if (getClass() == ContratarCuentaConTuCasaFirmaView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaFirmaView, DorroVex.Droid",
							"System.Int32, System.Private.CoreLib", this,
							new java.lang.Object[]{contentLayoutId});
		}
	}

	private java.util.ArrayList refList;

	@Override
	public void monodroidAddReference(java.lang.Object obj) {
		if (refList == null)
			refList = new java.util.ArrayList();
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null)
			refList.clear();
	}

	private native android.view.View n_onCreateView(
			android.view.LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState);

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		// The Java override does not call super, so base Fragment behaviour runs only if the
		// managed handler does it.
		return n_onCreateView(inflater, container, savedInstanceState);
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
}
