/*
 * Java-side peer of a managed fragment that holds no logic of its own. Each of its three lifecycle
 * entry points passes its arguments unchanged to a native counterpart registered when the class
 * loads. Construction runs the base fragment constructor and then creates the managed object, so
 * the peer exists before Android delivers onCreateView, onResume or onPause.
 */
package dorrovex.droid.views;

public
	class ContratarCuentaConTuCasaResumenView
	extends
		wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods;
	static {
		// Each entry ends in a newline and the final empty string adds nothing; only the three
		// methods listed here are routed to managed code.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarCuentaConTuCasaResumenView, DorroVex.Droid",
						ContratarCuentaConTuCasaResumenView.class,
						__md_methods);
	}

	public ContratarCuentaConTuCasaResumenView() {
		super();
		if (getClass() == ContratarCuentaConTuCasaResumenView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaResumenView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarCuentaConTuCasaResumenView(int contentLayoutId) {
		super(contentLayoutId);
		if (getClass() == ContratarCuentaConTuCasaResumenView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaResumenView, DorroVex.Droid",
							"System.Int32, System.Private.CoreLib", this,
							new java.lang.Object[]{contentLayoutId});
		}
	}

	/**
	 * Stays null until the first monodroidAddReference call; duplicates are kept, since add does
	 * not check for them.
	 */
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
		// Whatever the managed handler returns, including null, is handed back to Android as this
		// fragment's view.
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
