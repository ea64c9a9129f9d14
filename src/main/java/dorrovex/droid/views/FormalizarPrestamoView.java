/*
 * Connects a BaseFragment_1 subclass to managed code in the Mono runtime, which builds the view
 * shown by onCreateView. The single entry in __md_methods is registered when the class
 * initializes, which happens before any constructor runs. Each constructor activates the managed
 * peer only for this exact class. onCreateView returns whatever n_onCreateView produces, and
 * refList keeps objects from the managed side reachable until monodroidClearReferences empties it.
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

public class FormalizarPrestamoView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Holds one newline-terminated entry that pairs n_onCreateView with its JNI signature and the
     * managed handler that supplies its body.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.FormalizarPrestamoView, DorroVex.Droid",
                FormalizarPrestamoView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n");
    }

    public FormalizarPrestamoView() {
        // Subclasses activate their own managed peer.
        if (getClass() == FormalizarPrestamoView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FormalizarPrestamoView, DorroVex.Droid", "", this,
                    new Object[0]);
        }
    }

    public FormalizarPrestamoView(int id) {
        // id reaches the base constructor first. The activation then passes it as a single
        // System.Int32 argument.
        super(id);
        if (getClass() == FormalizarPrestamoView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FormalizarPrestamoView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // inflater and group come straight from Android, and bundle is null when there is no saved
        // state. The native result is returned unchanged.
        return n_onCreateView(inflater, group, bundle);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // The list is created lazily on the first call, and duplicates are stored as often as they
        // are added.
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle);
}
