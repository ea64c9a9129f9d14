/*
 * Java-side peer for a managed Mono activity: the static block registers the onCreate bridge with
 * the runtime, the constructor activates the managed instance, and onCreate hands off to native
 * code. The reference list holds Java objects that the managed side asks to keep reachable until
 * it clears them.
 */
package com.dorrovex.droid;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class IbercajaSearchActivity extends Activity implements
        IGCUserPeer
{
/** @hide */
    public static final String __md_methods;
    static {
        // Each entry reads method name, JVM signature and managed handler, separated by colons and
        // ended by a newline; the trailing empty string just closes the concatenation.
        __md_methods = 
            "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
        "";
        mono.android.Runtime.register ("DorroVex.Droid.IbercajaSearchActivity, DorroVex.Droid", IbercajaSearchActivity.class, __md_methods);
    }


    public IbercajaSearchActivity ()
    {
        super ();
        // Activation runs only when the exact class is instantiated, so an instance of a subclass
        // skips this call.
        if (getClass () == IbercajaSearchActivity.class)
            TypeManager.Activate ("DorroVex.Droid.IbercajaSearchActivity, DorroVex.Droid", "", this, new java.lang.Object[] {  });
    }


    public void onCreate (Bundle p0)
    {
        n_onCreate (p0);
    }

    private native void n_onCreate (Bundle p0);

    private ArrayList refList;
    public void monodroidAddReference (java.lang.Object obj)
    {
        if (refList == null)
            refList = new ArrayList ();
        refList.add (obj);
    }

    public void monodroidClearReferences ()
    {
        if (refList != null)
            refList.clear ();
    }
}
