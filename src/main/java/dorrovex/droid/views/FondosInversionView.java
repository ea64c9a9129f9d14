/*
 * Ties a BaseMenuOperarFragment_1 subclass to managed code in the Mono runtime, which handles its
 * view creation, resume and pause. Class loading registers the three methods listed in
 * __md_methods. The constructors activate the managed peer for this exact class, and each
 * lifecycle override only calls its native counterpart. refList holds objects handed over through
 * monodroidAddReference until monodroidClearReferences empties it.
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

public class FondosInversionView extends BaseMenuOperarFragment_1 implements IGCUserPeer {
    /**
     * Holds three newline-terminated entries for onCreateView, onResume and onPause. Each entry
     * gives the JNI signature and the managed handler name, and matches one native declaration
     * below.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.FondosInversionView, DorroVex.Droid",
                FondosInversionView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public FondosInversionView() {
        // Subclasses activate their own managed peer.
        if (getClass() == FondosInversionView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FondosInversionView, DorroVex.Droid", "", this,
                    new Object[0]);
        }
    }

    public FondosInversionView(int id) {
        // id goes to the base constructor before activation. The activation names System.Int32 as
        // the type of the single argument it passes.
        super(id);
        if (getClass() == FondosInversionView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FondosInversionView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return n_onCreateView(inflater, group, bundle);
    }

    @Override
    public void onResume() {
        // This override does no Java-side work, so everything that happens on resume lives in the
        // managed handler named in __md_methods.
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
        // Duplicates are allowed, so the same object added twice is held twice until the list is
        // cleared.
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

    private native void n_onPause();

    private native void n_onResume();
}
