/*
 * Ties a BaseFragment_1 subclass to a managed .NET type: onCreateView, onResume and onPause each
 * pass their arguments to a native method bound during class initialisation. Either constructor
 * first runs the base constructor, then asks TypeManager to create the managed object when the
 * instance is exactly this class. Stopping is not overridden. refList keeps the references that
 * the runtime adds through IGCUserPeer.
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

public class AgruparMovimientosAplazablesView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Describes the three forwarded methods as name:descriptor:handler lines. Runtime.register
     * below receives an identical string.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AgruparMovimientosAplazablesView, DorroVex.Droid",
                AgruparMovimientosAplazablesView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public AgruparMovimientosAplazablesView() {
        if (getClass() == AgruparMovimientosAplazablesView.class) {
            // Activation with an empty signature and an empty argument array reaches the managed
            // parameterless constructor, and only for exact instances.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesView, DorroVex.Droid", "",
                    this, new Object[0]);
        }
    }

    public AgruparMovimientosAplazablesView(int id) {
        // Passing id to super comes first, because Java requires the superclass constructor to run
        // before anything else.
        super(id);
        if (getClass() == AgruparMovimientosAplazablesView.class) {
            // The System.Int32 signature must match the single boxed id in the argument array.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The managed handler fully decides the View, and it is returned as is.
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
    public void monodroidAddReference(Object o) {
        // The list is lazily created, so an instance with no references has a null field.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        // Clearing keeps the list object, so the next monodroidAddReference does not allocate
        // again.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();
}
