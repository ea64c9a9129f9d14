/*
 * Fragment shell for a managed .NET class. Class loading registers four native callbacks, and
 * construction creates the managed instance. onCreateView, onResume, onPause and onStop each pass
 * through to that instance without adding Java logic. monodroidAddReference and
 * monodroidClearReferences manage refList, the only mutable state, which the runtime's GC bridge
 * uses to hold and release Java-side references.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class ContratarPrestamoFirmaTimeoutView extends BaseFragment_1 implements
		IGCUserPeer {

	public static final String __md_methods;
	static {
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n"
				+ "n_onStop:()V:GetOnStopHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		// The assembly-qualified name, giving the type and then the assembly, is the link between
		// this class and its managed implementation.
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarPrestamoFirmaTimeoutView, DorroVex.Droid",
						ContratarPrestamoFirmaTimeoutView.class, __md_methods);
	}

	public ContratarPrestamoFirmaTimeoutView() {
		super();
		if (getClass() == ContratarPrestamoFirmaTimeoutView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarPrestamoFirmaTimeoutView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarPrestamoFirmaTimeoutView(int contentLayoutId) {
		super(contentLayoutId);
		// An int cannot be null, so the single-element argument array always holds a boxed
		// Integer.
		if (getClass() == ContratarPrestamoFirmaTimeoutView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarPrestamoFirmaTimeoutView, DorroVex.Droid",
							"System.Int32, System.Private.CoreLib", this,
							new java.lang.Object[]{contentLayoutId});
		}
	}

	private java.util.ArrayList refList;

	@Override
	public void monodroidAddReference(java.lang.Object obj) {
		if (refList == null)
			refList = new java.util.ArrayList();
		// Appending keeps every reference until the next clear, so adding the same object
		// repeatedly holds it multiple times.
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
		n_onStop();
	}
}
