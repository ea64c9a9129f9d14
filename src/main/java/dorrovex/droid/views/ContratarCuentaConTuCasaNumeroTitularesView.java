/*
 * Fragment that hands its view creation and its resume and pause callbacks to a managed .NET
 * class. Static initialisation registers the native bindings before any constructor or lifecycle
 * call can run. Each constructor first builds the Java object, then asks TypeManager to create the
 * managed peer with the same arguments. refList keeps objects referenced by that peer alive on the
 * Java side.
 */
package dorrovex.droid.views;

public
	class ContratarCuentaConTuCasaNumeroTitularesView
	extends
		wellefen.BaseFragment_1
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods;
	static {
		// Each entry must match a native method declared below by name and by JNI signature.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n"
				+ "n_onResume:()V:GetOnResumeHandler\n"
				+ "n_onPause:()V:GetOnPauseHandler\n" + "";
	}

	// Binds the native callbacks listed in __md_methods to the managed type
	static {
		mono.android.Runtime
				.register(
						"DorroVex.Droid.Views.ContratarCuentaConTuCasaNumeroTitularesView, DorroVex.Droid",
						ContratarCuentaConTuCasaNumeroTitularesView.class,
						__md_methods);
	}

	public ContratarCuentaConTuCasaNumeroTitularesView() {
		super();
		if (getClass() == ContratarCuentaConTuCasaNumeroTitularesView.class) {
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaNumeroTitularesView, DorroVex.Droid",
							"", this, new java.lang.Object[]{});
		}
	}

	public ContratarCuentaConTuCasaNumeroTitularesView(int contentLayoutId) {
		super(contentLayoutId);
		if (getClass() == ContratarCuentaConTuCasaNumeroTitularesView.class) {
			// Passes contentLayoutId to the managed constructor that takes one System.Int32; the
			// empty signature string in the no-argument constructor selects the parameterless one.
			mono.android.TypeManager
					.Activate(
							"DorroVex.Droid.Views.ContratarCuentaConTuCasaNumeroTitularesView, DorroVex.Droid",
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
		// Clearing rather than nulling keeps the list for later additions; calling this before any
		// add does nothing.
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
}
