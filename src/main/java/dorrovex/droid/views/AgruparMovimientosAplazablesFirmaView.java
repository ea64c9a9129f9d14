/*
 * Lets a managed .NET type drive a BaseFragment_1 subclass by forwarding onCreateView, onResume
 * and onPause to native methods. Class initialisation registers those three methods under the
 * managed type name. A constructor call then triggers TypeManager activation for exact instances
 * of this class. No onStop override exists here. refList, managed through the IGCUserPeer methods,
 * is the only Java-side field.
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

public class AgruparMovimientosAplazablesFirmaView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Lists the three native methods in name:descriptor:handler form, newline-terminated. It must
     * agree with the string registered below and with the native declarations at the end of the
     * class.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AgruparMovimientosAplazablesFirmaView, DorroVex.Droid",
                AgruparMovimientosAplazablesFirmaView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public AgruparMovimientosAplazablesFirmaView() {
        // Comparing getClass() with this class stops a subclass constructor from activating the
        // peer as this type.
        if (getClass() == AgruparMovimientosAplazablesFirmaView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesFirmaView, DorroVex.Droid", "",
                    this, new Object[0]);
        }
    }

    public AgruparMovimientosAplazablesFirmaView(int id) {
        // The id is passed to the base constructor, then boxed as the single argument for the
        // managed constructor whose signature names System.Int32.
        super(id);
        if (getClass() == AgruparMovimientosAplazablesFirmaView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesFirmaView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and any binding are done by the managed handler, and its View is returned
        // unchanged.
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
        // The list is allocated on the first added reference and kept from then on.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        // Works on a local copy of the field; a null list means nothing was ever added, so there
        // is nothing to clear.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();
}
