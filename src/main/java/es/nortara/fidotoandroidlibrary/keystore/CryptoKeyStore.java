package es.nortara.fidotoandroidlibrary.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyStoreProvider;
import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyStoreProviderException;
import es.nortara.fidotoandroidlibrary.keystore.adapter.SharedPreferencesEncryptedKeyStoreProvider;
import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Gestor de las claves de cifrado. Ubica las claves creadas situadas entre una firma propia y
 * una autenticación segura del usuario.
 * <p>
 * <b>Responsabilidad:</b> El almacén de las claves sita entre el cliente y el usuario anclándose a
 * una clave maestra o a la información nativa autenticada.
 */
public class CryptoKeyStore {

    /**
     * Maps userId to hostName, with the key being this prefix plus the user id. It also starts
     * with SP_SITE_USERID, so prefix scans on that constant match these entries as well.
     */
    public static final String SP_SITE_USERID_INV = "cryptobanking.userid.inv";
    /**
     * Maps normalized hostName to userId. saveUserId always writes it together with the inverse
     * entry.
     */
    public static final String SP_SITE_USERID = "cryptobanking.userid.";
    public static final String SP_SITE_PUBLICKEY = "cryptobanking.publickey.";
    /**
     * Maps userId to keyId.
     */
    public static final String SP_SITE_KEYID = "cryptobanking.keyid.";
    public static final String SP_SITE_PRIVATEKEY = "cryptobanking.privatekey.";
    /**
     * Holds the Base64 ciphertext used only to check a master key.
     */
    public static final String SP_MK = "cryptobanking.masterkey";

    private Context context;

    private KeyStoreProvider keyStoreProvider;

    public CryptoKeyStore(Context context) {
        this(context, null);
    }

    /**
     * Inicializa el almacén y, si el proveedor es el de SharedPreferences cifradas, le asigna la
     * clave maestra.
     * @param context Información del contexto con el que se trabaja.
     * @param masterKey Clave maestra para obtener la información guardada en el dispositivo.
     */
    public CryptoKeyStore(Context context, String masterKey) {
        this.context = context;
        this.keyStoreProvider = AuthProvider.getKeyStoreProvider(context);

        // Only the SharedPreferences provider uses a master key. The KeyStore providers never
        // receive it, and a null key is not passed on.
        if (masterKey != null && keyStoreProvider instanceof SharedPreferencesEncryptedKeyStoreProvider) {
            ((SharedPreferencesEncryptedKeyStoreProvider) keyStoreProvider).setMasterKey(masterKey);
        }
    }

    /**
     * Obtiene los hosts registrados en el SharedPreferences.
     *
     * @return Lista de los hosts registrados.
     */
    public List<String> getRegisteredSites() {
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        List<String> siteList = new ArrayList<String>();
        Set<String> keys = sp.getAll().keySet();
        for (String key : keys) {
            // SP_SITE_USERID_INV shares this prefix, so inverse entries are skipped here.
            if (key.startsWith(SP_SITE_USERID)
                    && !isInverseEntry(sp, key)) {
                siteList.add(key.replace(SP_SITE_USERID, ""));
            }
        }
        return siteList;
    }

    /**
     * Obtiene la lista de los usuarios guardados.
     *
     * @return Lista con los usuarios guardados.
     */
    public List<String> getRegisteredUsers() {
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        List<String> users = new ArrayList<String>();
        Set<String> keys = sp.getAll().keySet();
        for (String key : keys) {
            if (key.startsWith(SP_SITE_USERID_INV)) {
                users.add(key.replace(SP_SITE_USERID_INV, ""));
            }
        }
        return users;
    }

    /**
     * Comprueba si el host existe en el listado de los sitios registrados.
     *
     * @param hostName Nombre del host del usuario.
     * @return Devuelve un booleano que se verificar si existe o no.
     */
    public boolean exists(String hostName) {
        hostName = KeyUtils.normalizeHostName(hostName);

        List<String> users = this.getRegisteredSites();

        for (String u : users) {
            if (u.equals(hostName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Comprueba si el usuario existe.
     *
     * @param userId Id del usuario a comprobar.
     * @return Devuelve si el usuario ha sido registrado.
     */
    public boolean existsUserId(String userId) {
        List<String> users = this.getRegisteredUsers();

        for (String u : users) {
            if (u.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Obtiene la información del usuario desde los datos guardados localmente.
     *
     * @param userId Id del usuario para obtener su información.
     * @return La información guardada al usuario si encuentra.
     * @throws KeyStoreProviderException información del error al obtener el keyStoreProvider.
     */
    public SiteKey getUserKey(String userId) throws KeyStoreProviderException {
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        Set<String> keys = sp.getAll().keySet();
        for (String key : keys) {
            // This matches exactly one key, SP_SITE_USERID_INV + userId. Its stored value is the
            // host name, which getSite resolves again.
            if (key.equals(SP_SITE_USERID_INV + userId)) {
                return getSite(sp.getString(key, null));
            }
        }

        throw new KeyStoreProviderException("El userId '" + userId + "' no está registrado");
    }

    /**
     * Obtiene la información de un host guardado en el keyStoreProvider.
     *
     * @param hostName Nombre del host.
     * @return Devuelve un SiteKey al hostName buscado.
     * @throws KeyStoreProviderException información del error al obtener el keyStoreProvider.
     */
    public SiteKey getSite(String hostName) throws KeyStoreProviderException {
        hostName = KeyUtils.normalizeHostName(hostName);
        SiteKey site = new SiteKey();


        site.setHostName(hostName);
        site.setUserId(this.getUserId(hostName));

        // A missing userId stops here, before the provider is asked for keys under a null alias.
        if (site.getUserId() == null) {
            throw new KeyStoreProviderException("El sitio '" + hostName + "' no está registrado");
        }

        // keyId may be null; only the userId is required for a site to load.
        site.setKeyId(this.getKeyId(site.getUserId()));
        site.setPublicKey(keyStoreProvider.getPublicKey(site.getUserId()));
        site.setPrivateKey(keyStoreProvider.getPrivateKey(site.getUserId()));

        return site;
    }

    /**
     * Almacena la información del usuario en el sitio seleccionado.
     *
     * @param site Información del usuario con su par de claves y el host donde está registrado.
     * @throws GeneralSecurityException información del error al guardar el host.
     */
    public void saveSite(SiteKey site) throws GeneralSecurityException {
        String hostName = KeyUtils.normalizeHostName(site.getHostName());
        site.setHostName(hostName);

        // The provider check runs before the mappings and the keyId are committed.
        try {
            // The private key must already be in the provider under the userId. This method only
            // records the mappings.
            if (!keyStoreProvider.containsKey(site.getUserId())) {
                throw new GeneralSecurityException("Error interno. No existe la clave privada para "
                        + site.getUserId());
            }
        } catch (KeyStoreProviderException e) {
            throw new GeneralSecurityException("Error interno. No existe la clave privada para "
                    + site.getUserId(), e);
        }

        this.saveUserId(site.getUserId(), hostName);

        this.saveKeyId(site.getUserId(), site.getKeyId());
    }

    /**
     * Genera una clave privada, la cifra con la clave maestra y la guarda para poder verificar
     * después la clave maestra.
     *
     * @param masterKey Clave maestra.
     * @throws GeneralSecurityException información del error al generar o cifrar la clave.
     */
    public void saveMasterKey(String masterKey) throws GeneralSecurityException {

        // Only the encrypted private key is kept, as a check value. The public half of this pair
        // is discarded.
        KeyPair kp = KeyUtils.generateKeyPairStandard();

        byte[] privateBytes = KeyUtils.fromPrivateKeyToBytes(kp.getPrivate());
        byte[] privateEnc = KeyUtils.encrypt(privateBytes, masterKey);

        // Base64.DEFAULT adds line breaks; checkMasterKey decodes with the same flag.
        String mkb64 = Base64.encodeToString(privateEnc, Base64.DEFAULT);

        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(SP_MK, mkb64);
        editor.commit();

    }

    /**
     * Verifica si la clave maestra es válida o correcta.
     *
     * @param masterKey Clave maestra a validar.
     * @return Devuelve un valor definido en un enum.
     */
    public MasterKeyStatus checkMasterKey(String masterKey) {
        // From API 18, keys are held by Android KeyStore, so any master key, including null, is
        // reported valid.
        if (!AuthProvider.isMasterKeyNeeded()) {
            return MasterKeyStatus.VALID;
        }

        List<String> users = this.getRegisteredSites();

        String mkb64 = KeyUtils.getProperty(context, SP_MK);

        // Si no hay usuarios registrados es que es el primer login.
        if (users == null || users.isEmpty() || mkb64 == null) {
            // NO_STORED takes precedence over the key's validity. It is returned when there are no
            // sites or no stored check value, whatever masterKey is.
            return MasterKeyStatus.NO_STORED;
        } else {
            // A null or empty key is rejected without attempting decryption.
            if (masterKey == null || masterKey.isEmpty()) {
                return MasterKeyStatus.INVALID;
            }
            try {
                byte[] dataEnc = Base64.decode(mkb64, Base64.DEFAULT);

                // A wrong key shows up either as a null result or as an exception; both give
                // INVALID.
                if (KeyUtils.decrypt(dataEnc, masterKey) == null) {
                    return MasterKeyStatus.INVALID;
                } else {
                    return MasterKeyStatus.VALID;
                }
            } catch (Exception e) {
                return MasterKeyStatus.INVALID;
            }
        }
    }

    /**
     * Comprueba que la clave maestra es almacenada.
     *
     * @return Devuelve un booleano y comprueba si se ha almacendado la llave.
     */
    public boolean isMasterKeyStored() {
        // Passing null yields NO_STORED, INVALID or, from API 18, VALID. So this is true on API 18
        // or later, and below that only when the check value and at least one site exist.
        return this.checkMasterKey(null) != MasterKeyStatus.NO_STORED;
    }

    /**
     * Borra del SharedPreferences las claves, los usuarios y la clave maestra, y olvida la clave
     * maestra recordada.
     */
    public void resetMasterKey() {
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        Set<String> keys = sp.getAll().keySet();
        for (String key : keys) {

            // The SP_SITE_USERID prefix also matches the inverse entries, so both maps are
            // cleared.
            if (key.startsWith(SP_SITE_PRIVATEKEY) || key.startsWith(SP_SITE_PUBLICKEY)
                    || key.startsWith(SP_SITE_USERID) || key.startsWith(SP_MK)) {
                editor.remove(key);
            }
        }

        editor.commit();

        // The in-memory master key is dropped too, so isMasterKeyRemembered returns false
        // afterwards.
        AuthProvider.getMasterKeyContainer().setMasterKey(null);
    }


    /**
     * Borra del SharedPreferences el registro del host y su usuario, y elimina la clave del
     * usuario del keyStoreProvider.
     *
     * @param hostName Nombre del host del usuario a borrar.
     */
    public void removeSite(String hostName) {
        hostName = KeyUtils.normalizeHostName(hostName);
        // For an unregistered host, userId is null, and the inverse key removed below then ends in
        // "null".
        String userId = this.getUserId(hostName);
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.remove(SP_SITE_USERID + hostName);
        editor.remove(SP_SITE_USERID_INV + userId);

        editor.commit();
        try {
            // The preferences are already committed. A failure deleting the key is only logged, so
            // the provider may keep it.
            this.keyStoreProvider.deleteKey(userId);
        } catch (Exception e) {
            Log.w("FIDOKeyStore", e.getMessage(), e);
        }

    }

    /**
     * Salva el usuario con su información con la hostname desde el SharePreferences.
     *
     * @param userId Id del usuario a guardar.
     * @param hostName Nombre del host donde se encuentra dado de alta.
     * @return Devuelve verdadero si ha realizado el guardado del usuario.
     */
    private Boolean saveUserId(String userId, String hostName) {
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Both directions are written in one commit so the forward and inverse maps stay in step.
        editor.putString(SP_SITE_USERID + hostName, userId);
        editor.putString(SP_SITE_USERID_INV + userId, hostName);

        editor.commit();
        return true;
    }

    /**
     * Obtiene el usuario que se encuentra en el SharePreferences.
     * @param hostName Nombre del host donde se encuentra el usuario.
     * @return Usuario obtenido desde el SharePreferences.
     */
    private String getUserId(String hostName) {
        return KeyUtils.getProperty(context, SP_SITE_USERID + hostName);
    }

    /**
     * Indica si la clave es una entrada inversa (userId a hostName) cuyo host apunta de vuelta al
     * mismo userId.
     */
    private boolean isInverseEntry(SharedPreferences sp, String key) {
        if (!key.startsWith(SP_SITE_USERID_INV)) {
            return false;
        }
        String hostName = sp.getString(key, null);
        return hostName != null && key.substring(SP_SITE_USERID_INV.length())
                .equals(sp.getString(SP_SITE_USERID + hostName, null));
    }

    /**
     * Guarda el usuario con la clave en el SharePreferences.
     * @param userId Id del usuario verificado en los registros.
     * @param keyId Clave del usuario verificado.
     * @return Devuelve verdadero si ha realizado el guardado de la clave en el SharePreferences del usuario.
     */
    private Boolean saveKeyId(String userId, String keyId) {
        SharedPreferences sp = context.getSharedPreferences(
                KeyUtils.APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(SP_SITE_KEYID + userId, keyId);

        editor.commit();
        return true;
    }

    /**
     * Obtiene la clave del usuario desde el SharePreferences.
     * @param userId Id del usuario verificado.
     * @return Clave del usuario verificado.
     */
    private String getKeyId(String userId) {
        return KeyUtils.getProperty(context, SP_SITE_KEYID + userId);
    }

    /**
     * Obtiene el KeyStoreProvider con los datos obtenidos de Android.
     * @return Proveedor de almacenamiento de las claves del usuario.
     */
    public KeyStoreProvider getKeyStoreProvider() {
        return keyStoreProvider;
    }

    public static enum MasterKeyStatus {
        VALID, INVALID, NO_STORED;
    }
}
