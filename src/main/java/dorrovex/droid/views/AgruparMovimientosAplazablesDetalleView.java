/*
 * Connects a BaseFragment_1 subclass to a managed .NET type, forwarding onCreateView, onResume and
 * onPause to native methods that are registered when the class loads. There is no onStop override,
 * so stopping uses whatever BaseFragment_1 provides. Construction asks TypeManager to build the
 * managed counterpart. refList holds the objects handed over through the IGCUserPeer methods.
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

public class AgruparMovimientosAplazablesDetalleView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Holds three entries, one per native method, in the same name:signature:handler form passed
     * to Runtime.register. Adding an override means extending both strings and declaring another
     * native method.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AgruparMovimientosAplazablesDetalleView, DorroVex.Droid",
                AgruparMovimientosAplazablesDetalleView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public AgruparMovimientosAplazablesDetalleView() {
        // A subclass fails this check, so this type's managed constructor runs only for exact
        // instances.
        if (getClass() == AgruparMovimientosAplazablesDetalleView.class) {
            // The empty signature and the empty argument array select the managed parameterless
            // constructor.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesDetalleView, DorroVex.Droid",
                    "", this, new Object[0]);
        }
    }

    public AgruparMovimientosAplazablesDetalleView(int id) {
        super(id);
        if (getClass() == AgruparMovimientosAplazablesDetalleView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesDetalleView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The View comes entirely from the managed handler; nothing is done on the Java side.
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
        // Each call appends, so duplicates are kept in the list.
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            // Only the contents are dropped; the list object survives for later additions.
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();
}
