/*
 * Backs a BaseFragment_1 subclass whose view creation and lifecycle callbacks are handled by a
 * managed .NET type, named by the assembly-qualified string in the registration calls. Loading the
 * class registers four native methods with mono.android.Runtime. Each constructor then has
 * TypeManager create the matching managed object. After that, onCreateView, onResume, onPause and
 * onStop pass their work straight to those natives. The only state kept on the Java side is
 * refList, which the IGCUserPeer methods fill and empty.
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

public class AgruparMovimientosAplazablesConfirmacionView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Each newline-terminated entry has the form name:JNI signature:handler. The text matches the
     * list given to Runtime.register, so both must change together with the native declarations.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n";
    /**
     * Stays null until the first monodroidAddReference call creates it.
     */
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AgruparMovimientosAplazablesConfirmacionView, DorroVex.Droid",
                AgruparMovimientosAplazablesConfirmacionView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n");
    }

    public AgruparMovimientosAplazablesConfirmacionView() {
        // Activation runs only when the runtime class is exactly this type, so a subclass instance
        // is not activated here as this type.
        if (getClass() == AgruparMovimientosAplazablesConfirmacionView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesConfirmacionView, DorroVex.Droid",
                    "", this, new Object[0]);
        }
    }

    public AgruparMovimientosAplazablesConfirmacionView(int id) {
        // The id reaches the base class first. The managed peer is then created through its
        // System.Int32 constructor, with id boxed as the only argument.
        super(id);
        if (getClass() == AgruparMovimientosAplazablesConfirmacionView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesConfirmacionView, DorroVex.Droid",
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
        n_onStop();
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        // The field is read once into a local. Clearing the list instead of nulling it keeps the
        // same instance for later additions.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();

    private native void n_onStop();
}
