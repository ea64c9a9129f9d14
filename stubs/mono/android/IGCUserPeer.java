// Stand-in for the .NET for Android host (package mono.android): the peer interface that every generated wrapper implements.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
