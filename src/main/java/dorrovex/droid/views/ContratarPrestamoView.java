/*
 * Fragment peer that forwards onCreateView, onResume and onStop to a managed .NET class. Unlike
 * the other fragments here, it leaves onPause to the base class, so pause is not routed to managed
 * code. Static registration, per-class activation in the constructors and the refList store follow
 * the same pattern as those fragments.
 */
package dorrovex.droid.views;

public
	class ContratarPrestamoView
	extends
		wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods;
	static {
		// There is no n_onPause entry, matching the lack of an onPause override; adding one needs
		// both an entry here and a native method.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onStop:()V:GetOnStopHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarPrestamoView, DorroVex.Droid",
						ContratarPrestamoView.class, __md_methods);
	}

	public ContratarPrestamoView() {
		super();
		// The class check keeps a subclass instance from being activated as this managed type.
		if (getClass() == ContratarPrestamoView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarPrestamoView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarPrestamoView(int contentLayoutId) {
		super(contentLayoutId);
		if (getClass() == ContratarPrestamoView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarPrestamoView, DorroVex.Droid",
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
		// A null list means nothing was ever added, so there is nothing to release.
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

	private native void n_onStop();

	@Override
	public void onStop() {
		// There is no super call here, so stop handling belongs to the managed handler.
		n_onStop();
	}
}
