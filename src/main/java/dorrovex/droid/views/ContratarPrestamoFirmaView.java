/*
 * Fragment whose view creation and resume and pause handling are carried out by a managed .NET
 * type through native methods. Static initialisation binds those methods. Both constructors create
 * the managed peer only for this exact class, and refList holds Java objects for that peer until
 * the runtime clears it.
 */
package dorrovex.droid.views;

import wellefen.BaseFragment_1;

import mono.android.IGCUserPeer;

public class ContratarPrestamoFirmaView extends BaseFragment_1 implements
		IGCUserPeer {

	public static final String __md_methods;
	static {
		// Three entries, one per native method below, each mapping a Java name and JNI signature
		// to the managed handler getter named last.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarPrestamoFirmaView, DorroVex.Droid",
						ContratarPrestamoFirmaView.class, __md_methods);
	}

	public ContratarPrestamoFirmaView() {
		super();
		if (getClass() == ContratarPrestamoFirmaView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarPrestamoFirmaView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarPrestamoFirmaView(int contentLayoutId) {
		super(contentLayoutId);
		if (getClass() == ContratarPrestamoFirmaView.class) {
			// Unlike the no-argument path, this passes the layout id on to the managed
			// constructor, which receives it as System.Int32.
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarPrestamoFirmaView, DorroVex.Droid",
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
		// Inflater, container and saved state pass through unchanged, so a null savedInstanceState
		// on first creation reaches the managed side as null.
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
