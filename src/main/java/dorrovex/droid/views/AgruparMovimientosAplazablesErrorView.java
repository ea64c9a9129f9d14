/*
 * Routes a BaseFragment_1 subclass's view creation and its resume, pause and stop callbacks to a
 * managed .NET type. The static block registers the four natives before any instance exists, so
 * the forwarding calls always have bodies bound. Both constructors create the managed peer through
 * TypeManager, but only for exact instances of this class. refList keeps references supplied by
 * the runtime through monodroidAddReference until monodroidClearReferences empties it.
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

public class AgruparMovimientosAplazablesErrorView extends BaseFragment_1 implements IGCUserPeer {
    /**
     * Each line pairs a native method name and its descriptor with a handler name. The list
     * includes onStop, unlike the three-entry lists of views that do not override it.
     */
    public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed peer type.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.AgruparMovimientosAplazablesErrorView, DorroVex.Droid",
                AgruparMovimientosAplazablesErrorView.class,
                "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onStop:()V:GetOnStopHandler\n");
    }

    public AgruparMovimientosAplazablesErrorView() {
        if (getClass() == AgruparMovimientosAplazablesErrorView.class) {
            // The second argument is the managed constructor signature. It is empty here, matching
            // the zero-length argument array.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesErrorView, DorroVex.Droid", "",
                    this, new Object[0]);
        }
    }

    public AgruparMovimientosAplazablesErrorView(int id) {
        // The base class sees id before the managed peer exists.
        super(id);
        if (getClass() == AgruparMovimientosAplazablesErrorView.class) {
            // The System.Int32 signature makes TypeManager pick the managed constructor that takes
            // one int, which receives the boxed id.
            TypeManager.Activate("DorroVex.Droid.Views.AgruparMovimientosAplazablesErrorView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
    public void onStop() {
        // Stopping is handled entirely by the managed handler bound to n_onStop.
        n_onStop();
    }

    @Override
    public void monodroidAddReference(Object o) {
        // The list is created lazily, so peers that never receive a reference allocate nothing.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    /**
     * This body is bound by the Runtime.register call in the static block, which runs at class
     * initialisation.
     */
    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void n_onPause();

    private native void n_onResume();

    private native void n_onStop();
}
