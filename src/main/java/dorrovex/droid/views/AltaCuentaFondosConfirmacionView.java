/*
 * Backs a BaseFragment_1 subclass driven by a managed .NET type. Loading the class registers four
 * natives with mono.android.Runtime: view creation, resume, pause and stop. Each of those
 * overrides calls one native and does nothing else. Construction asks TypeManager to create the
 * managed peer, but only when the instance is exactly this class. refList holds objects added
 * through the IGCUserPeer methods until they are cleared.
 */
package dorrovex.droid.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wellefen.BaseFragment_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class AltaCuentaFondosConfirmacionView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Each of the four newline-terminated entries gives a native method name, its JNI descriptor
     * and a handler name. It matches the string passed to Runtime.register, and both must track
     * the native declarations.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n";
    /**
     * Null until monodroidAddReference first runs.
     */
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AltaCuentaFondosConfirmacionView, DorroVex.Droid",
                AltaCuentaFondosConfirmacionView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n");
    }

    public AltaCuentaFondosConfirmacionView() {
        if (getClass() == AltaCuentaFondosConfirmacionView.class) {
            // The getClass() test stops a subclass from being activated as this type. An empty
            // signature selects the managed parameterless constructor.
            TypeManager.Activate("DorroVex.Droid.Views.AltaCuentaFondosConfirmacionView, DorroVex.Droid", "",
                    this, new Object[0]);
        }
    }

    public AltaCuentaFondosConfirmacionView(int id) {
        // The id is handed to the base class before the managed peer is built.
        super(id);
        if (getClass() == AltaCuentaFondosConfirmacionView.class) {
            // Boxes id as the only argument for the managed constructor whose signature is
            // System.Int32.
            TypeManager.Activate("DorroVex.Droid.Views.AltaCuentaFondosConfirmacionView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return n_onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        n_onResume();
    }

    @Override
    public void onPause() {
        n_onPause();
    }

    @Override
    public void onStop() {
        // Stop handling is entirely in the managed handler behind n_onStop.
        n_onStop();
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // Each call appends, so repeated objects appear more than once.
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        // Clears only when the list exists. The instance is kept for reuse.
        if (refList != null) {
            refList.clear();
        }
    }

    /**
     * Bound at class initialisation through the static block, so it is available before any
     * constructor runs.
     */
    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();

    private native void n_onStop();
}
