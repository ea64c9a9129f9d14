/*
 * Fragment peer that forwards onCreateView, onResume, onPause and onStop to a managed .NET class.
 * That class is registered under a namespace, Views.Main.Prestamos, that differs from this class's
 * Java package. The managed name in the static block and in both Activate calls must be identical,
 * since all three refer to the same managed type. refList keeps objects referenced by the managed
 * peer reachable from Java.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class ContratarPrestamoConfirmacionView extends BaseFragment_1 implements
		IGCUserPeer {

	public static final String __md_methods;
	static {
		// Besides the three callbacks, this list adds n_onStop:()V:GetOnStopHandler, matching the
		// onStop override at the end.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n"
				+ "n_onStop:()V:GetOnStopHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.Main.Prestamos.ContratarPrestamoConfirmacionView, DorroVex.Droid",
						ContratarPrestamoConfirmacionView.class, __md_methods);
	}

	public ContratarPrestamoConfirmacionView() {
		super();
		if (getClass() == ContratarPrestamoConfirmacionView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.Main.Prestamos.ContratarPrestamoConfirmacionView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarPrestamoConfirmacionView(int contentLayoutId) {
		super(contentLayoutId);
		// Skipped when a subclass is being built, so this class never creates a managed peer of
		// the wrong type.
		if (getClass() == ContratarPrestamoConfirmacionView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.Main.Prestamos.ContratarPrestamoConfirmacionView, DorroVex.Droid",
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

	private native void n_onStop();

	@Override
	public void onStop() {
		// Like the other overrides, this does not call super, so stop handling is entirely up to
		// the managed handler.
		n_onStop();
	}
}
