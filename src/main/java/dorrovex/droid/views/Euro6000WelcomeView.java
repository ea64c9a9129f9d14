/*
 * Connects a BaseFragment_1 subclass to managed code in the Mono runtime, so that its view is
 * built entirely on the managed side. Loading the class registers the single native method listed
 * in __md_methods. Each constructor then activates the managed peer. onCreateView hands its three
 * arguments straight to n_onCreateView and returns that result unchanged.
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

public class Euro6000WelcomeView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Holds newline-terminated entries, each giving the Java name, the JNI signature and the
     * managed handler name. The single entry here matches n_onCreateView and is the same text that
     * the static block registers.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
    /**
     * Created on the first monodroidAddReference call, so it stays null until something is added.
     */
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.Euro6000WelcomeView, DorroVex.Droid",
                Euro6000WelcomeView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n");
    }

    public Euro6000WelcomeView() {
        // Subclasses activate their own managed peer.
        if (getClass() == Euro6000WelcomeView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.Euro6000WelcomeView, DorroVex.Droid", "", this,
                    new Object[0]);
        }
    }

    public Euro6000WelcomeView(int id) {
        // id reaches the base constructor first. Activation then describes its one argument as
        // System.Int32, which matches the boxed id in the argument array.
        super(id);
        if (getClass() == Euro6000WelcomeView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.Euro6000WelcomeView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return n_onCreateView(inflater, group, bundle);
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
}
