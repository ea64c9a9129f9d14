/*
 * Connects a BaseActivity_1 subclass to managed code in the Mono runtime, with both overridden
 * callbacks implemented on the managed side. The static block registers the two entries in
 * __md_methods when the class initializes, before any instance exists. This is why onCreate and
 * onBackPressed can reach their native targets. Objects handed in through monodroidAddReference
 * stay in refList until monodroidClearReferences empties it.
 */
package dorrovex.droid.views;

import android.os.Bundle;

import obdarex.BaseActivity_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class FIDOValidacionOfflineView extends BaseActivity_1 implements IGCUserPeer {
    /**
     * Holds two newline-terminated entries, each pairing a native declaration below with its JNI
     * signature and the managed handler that supplies its body.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\n";
    private ArrayList refList;

    // Binds the native methods to the managed type in the Mono runtime.
    static {
        mono.android.Runtime.register("DorroVex.Droid.Views.FIDOValidacionOfflineView, DorroVex.Droid",
                FIDOValidacionOfflineView.class,
                "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\n");
    }

    public FIDOValidacionOfflineView() {
        // Subclasses activate their own managed peer.
        if (getClass() == FIDOValidacionOfflineView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FIDOValidacionOfflineView, DorroVex.Droid", "", this,
                    new Object[0]);
        }
    }

    public FIDOValidacionOfflineView(int id) {
        super(id);
        if (getClass() == FIDOValidacionOfflineView.class) {
            TypeManager.Activate("DorroVex.Droid.Views.FIDOValidacionOfflineView, DorroVex.Droid",
                    "System.Int32, System.Private.CoreLib", this, new Object[]{id});
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The Bundle passes through unchanged. Android supplies null here when there is no saved
        // state, so the managed handler receives null in that case.
        n_onCreate(bundle);
    }

    @Override
    public void onBackPressed() {
        n_onBackPressed();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // ArrayList keeps duplicates, so adding the same object twice stores it twice until the
        // next clear.
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onBackPressed();

    private native void n_onCreate(Bundle bundle);
}
