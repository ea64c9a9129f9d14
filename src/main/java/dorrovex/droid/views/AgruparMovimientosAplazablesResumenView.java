/*
 * Hands the view creation and the resume and pause callbacks of a BaseFragment_1 subclass to a
 * managed .NET type. Registration with mono.android.Runtime happens once, when the class loads.
 * Constructors call TypeManager so the managed peer exists before any callback arrives. The class
 * has no onStop override. The only mutable state, refList, collects runtime-supplied references
 * until it is cleared.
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

public class AgruparMovimientosAplazablesResumenView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Has three newline-terminated entries, each giving a native name, its descriptor and a
     * handler name. The same text is passed to Runtime.register, so the two must not diverge.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AgruparMovimientosAplazablesResumenView, DorroVex.Droid",
                AgruparMovimientosAplazablesResumenView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public AgruparMovimientosAplazablesResumenView() {
        // The peer is activated only when this exact class is instantiated, not a subclass.
        if (getClass() == AgruparMovimientosAplazablesResumenView.class) {
            // With an empty signature and no arguments, the managed default constructor is used.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesResumenView, DorroVex.Droid",
                    "", this, new Object[0]);
        }
    }

    public AgruparMovimientosAplazablesResumenView(int id) {
        // The id goes to BaseFragment_1 before activation.
        super(id);
        if (getClass() == AgruparMovimientosAplazablesResumenView.class) {
            // Selects the managed constructor taking System.Int32 and passes id as the single
            // element of the argument array.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesResumenView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No Java-side fallback exists: the result is whatever the native call returns.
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
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // Appends every reference without checking for duplicates.
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            // Empties the list but keeps it allocated.
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();
}
