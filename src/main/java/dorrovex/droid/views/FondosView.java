/*
 * Ties a BaseMenuOperarFragment_1 subclass to managed code in the Mono runtime, which builds its
 * view and reacts to resume and pause. The three methods in __md_methods are registered once, when
 * the class initializes. The constructors then activate the managed peer, and each lifecycle
 * override forwards to its native method with its arguments unchanged. The two reference methods
 * keep objects from the managed side reachable in refList until cleared.
 */
package dorrovex.droid.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wellefen.BaseMenuOperarFragment_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class FondosView extends BaseMenuOperarFragment_1 implements IGCUserPeer {
    /**
     * Holds three newline-terminated entries, each made of a native method name, its JNI signature
     * and the managed handler name, in the same order as the overrides below.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.FondosView, DorroVex.Droid", FondosView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public FondosView() {
        // Subclasses activate their own managed peer.
        if (getClass() == FondosView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FondosView, DorroVex.Droid", "", this, new Object[0]);
        }
    }

    public FondosView(int id) {
        // The base constructor runs with id first. The managed peer is then activated with that
        // id, described as System.Int32.
        super(id);
        if (getClass() == FondosView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FondosView, DorroVex.Droid",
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
        // Forwards to the managed handler for pause with no Java-side work.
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
        // Before any add the field is null and nothing happens. Afterwards the list is emptied but
        // kept, so later adds reuse it.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle);

    private native void n_onPause();

    private native void n_onResume();
}
