/*
 * Exposes a BaseFragment_1 subclass whose view creation, resume and pause are handled by managed
 * code in the Mono runtime. The static block registers the three entries of __md_methods when the
 * class initializes, and the constructors activate the managed peer. From then on, Android's calls
 * to onCreateView, onResume and onPause pass straight through to their native counterparts.
 * refList keeps any objects the managed side hands over until they are cleared.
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

public class FirmarAplazarTransferenciaView extends BaseFragment_1 implements IGCUserPeer {
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
    /**
     * Holds objects passed from the managed side so that they stay reachable from Java as long as
     * the list holds them. It is null until the first add.
     */
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.FirmarAplazarTransferenciaView, DorroVex.Droid",
                FirmarAplazarTransferenciaView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n");
    }

    public FirmarAplazarTransferenciaView() {
        // Subclasses activate their own managed peer.
        if (getClass() == FirmarAplazarTransferenciaView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FirmarAplazarTransferenciaView, DorroVex.Droid", "", this,
                    new Object[0]);
        }
    }

    public FirmarAplazarTransferenciaView(int id) {
        super(id);
        if (getClass() == FirmarAplazarTransferenciaView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FirmarAplazarTransferenciaView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Returns the native result as is. inflater and group come straight from Android, and
        // bundle may be null when there is no saved state.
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
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle);

    /**
     * The bodies of these three natives come from the registration in the static block. Class
     * initialization runs that block before any instance method can call them.
     */
    private native void n_onPause();

    private native void n_onResume();
}
