/*
 * Connects a BaseFragment_1 subclass to the Mono runtime so that view creation, resume and pause
 * all run in managed code. The three entries in __md_methods are registered once, when the class
 * loads. Each constructor activates the managed peer, and each of the three overrides forwards its
 * call to the matching native method without doing any Java-side work. Objects passed to
 * monodroidAddReference stay referenced from refList until monodroidClearReferences empties it.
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

public class FirmarAplazarMovimientoView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Holds three newline-terminated entries, one per native method below, in the order
     * onCreateView, onResume, onPause. Each entry names the managed handler that supplies the
     * body.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.FirmarAplazarMovimientoView, DorroVex.Droid",
                FirmarAplazarMovimientoView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public FirmarAplazarMovimientoView() {
        // Subclasses activate their own managed peer.
        if (getClass() == FirmarAplazarMovimientoView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FirmarAplazarMovimientoView, DorroVex.Droid", "", this,
                    new Object[0]);
        }
    }

    public FirmarAplazarMovimientoView(int id) {
        // The base constructor receives id first. The activation then declares one System.Int32
        // argument, which matches the single boxed id.
        super(id);
        if (getClass() == FirmarAplazarMovimientoView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FirmarAplazarMovimientoView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return n_onCreateView(inflater, group, bundle);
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
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        // The field is read into a local once, so the null check and the clear act on the same
        // list. Before any add this is a no-op. After that, the emptied list is kept for reuse
        // rather than set back to null.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle);

    private native void n_onPause();

    private native void n_onResume();
}
