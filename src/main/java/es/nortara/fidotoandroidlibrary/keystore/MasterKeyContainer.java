/*
 * Holds the master key in memory; AuthProvider shares one instance, and resetMasterKey sets it
 * back to null.
 */
package es.nortara.fidotoandroidlibrary.keystore;

public class MasterKeyContainer {

    private String masterKey;

    protected MasterKeyContainer() {

    }

    public String getMasterKey() {
        return masterKey;
    }

    public void setMasterKey(String masterKey) {
        this.masterKey = masterKey;
    }
}
