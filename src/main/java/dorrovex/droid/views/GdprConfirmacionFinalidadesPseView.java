/*
 * Connects a BaseFragment_1 subclass to managed code in the Mono runtime, which handles view
 * creation, resume, pause and stop. The four entries in __md_methods are registered once, when the
 * class initializes. Each constructor activates the managed peer unless a subclass is being built.
 * Android's calls to the four lifecycle overrides then pass directly to their native counterparts
 * without any Java-side work. refList holds objects handed over through monodroidAddReference
 * until monodroidClearReferences empties it.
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

public class GdprConfirmacionFinalidadesPseView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Holds four newline-terminated entries, in the order onCreateView, onResume, onPause, onStop.
     * Each entry pairs a native declaration below with its JNI signature and managed handler name.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.GdprConfirmacionFinalidadesPseView, DorroVex.Droid",
                GdprConfirmacionFinalidadesPseView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n");
    }

    public GdprConfirmacionFinalidadesPseView() {
        // Subclasses activate their own managed peer.
        if (getClass() == GdprConfirmacionFinalidadesPseView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.GdprConfirmacionFinalidadesPseView, DorroVex.Droid", "",
                    this, new Object[0]);
        }
    }

    public GdprConfirmacionFinalidadesPseView(int id) {
        // The base constructor receives id before activation. The activation then describes its
        // one argument as System.Int32 to match the boxed id.
        super(id);
        if (getClass() == GdprConfirmacionFinalidadesPseView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.GdprConfirmacionFinalidadesPseView, DorroVex.Droid",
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
    public void onStop() {
        // Forwards to the managed stop handler. Unlike most of the other views here, this one also
        // routes onStop through managed code.
        n_onStop();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // ArrayList keeps duplicates, so repeated adds of one object hold it repeatedly until the
        // next clear.
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        // The local copy means the null check and the clear act on the same list. Before any add
        // this does nothing, and afterwards the list stays allocated but empty.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    /**
     * The bodies of these natives come from the registration in the static block. Class
     * initialization runs that block before any instance method can reach them.
     */
    private native View n_onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle);

    private native void n_onPause();

    private native void n_onResume();

    private native void n_onStop();
}
