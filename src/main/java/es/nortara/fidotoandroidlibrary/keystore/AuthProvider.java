package es.nortara.fidotoandroidlibrary.keystore;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import es.nortara.fidotoandroidlibrary.keystore.adapter.AndroidKeyStoreProvider18;
import es.nortara.fidotoandroidlibrary.keystore.adapter.AndroidKeyStoreProvider23;
import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyStoreProvider;
import es.nortara.fidotoandroidlibrary.keystore.adapter.SharedPreferencesEncryptedKeyStoreProvider;

/**
 * Declaración de un gestor de autenticación.
 *
 */
public class AuthProvider {

    /**
     * Every version check in this class reads getBuildVersion, so assigning another API level here
     * switches the key store provider and the feature checks. It starts as the device's own level.
     */
    public static int SIMULATE_BUILD = Build.VERSION.SDK_INT;

    /**
     * Authentication stays valid while fewer than six whole seconds have passed, because the
     * elapsed time is truncated to seconds before the strict comparison.
     */
    public static final int AUTHENTICATION_DURATION_SECONDS = 5;
    /**
     * Zero makes the first isAuthenticationNeeded call return true until authenticated() is
     * called.
     */
    private static long lastAuthenticationTime = 0L;

    private static MasterKeyContainer instance = null;

    private AuthProvider() {
    }

    /**
     * Comprueba si necesita una clave maestra.
     *
     * @return Booleano que informa de que no tiene desbloqueo nativo.
     */
    public static boolean isMasterKeyNeeded() {
        // Below API 18, keys live in SharedPreferences encrypted with the master key, as chosen in
        // getKeyStoreProvider.
        return getBuildVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Está listo para identificarse en su móvil con pin o con huella.
     *
     * @return Booleano que informa de que el terminal permite autenticación de usuario
     * mediante credenciales del dispositivo.
     */
    public static boolean isAvailableConfirmDeviceCredentials() {
        return getBuildVersion() >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Determinar si estás en Android 4.3 para cargar Android KeyStore.
     *
     * @return Booleano que informa de que se debe usar Android KeyStore.
     */
    public static boolean isAvailableAndroidKeyStore() {
        return getBuildVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Detectar si hay un lector de huellas en el dispositivo.
     *
     * @param context Contextro para mantener la llamada.
     * @return Está activo y configurado el lector.
     */
    public static boolean isFingerprintAuthAvailable(Context context) {
        // checkSelfPermission and FingerprintManager exist only from API 23, so callers must check
        // the version first.
        if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            FingerprintManager fingerprintManager = getFingerprintManager(context);
            return fingerprintManager.isHardwareDetected()
                    && fingerprintManager.hasEnrolledFingerprints();
        } else {
            return false;
        }
    }

    /**
     *
     * Comprobar si la última autenticación se pasó o no.
     *
     * @return Devuelve un booleano que aplica si se autenticó.
     *
     */
    public static boolean isAuthenticationNeeded() {
        // Example: 5999 ms elapsed gives 5, which is not above 5, so no authentication is needed.
        // 6000 ms gives 6, so it is needed.
        return (( (System.currentTimeMillis() - lastAuthenticationTime)/ 1000) >  AUTHENTICATION_DURATION_SECONDS);
    }

    /**
     *
     * Indicar que el usuario se acaba de autenticar.
     *
     */
    public static void authenticated() {
        lastAuthenticationTime = System.currentTimeMillis();
    }

    /**
     *
     * Comprobar si se ha guardado la clave un uso.
     *
     * @return Si hay una clave maestra guardada.
     */
    public static boolean isMasterKeyRemembered() {
        String masterKey = getGlobalMasterKey();

        // An empty key counts as not remembered.
        if (masterKey == null || masterKey.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     *
     * Obtener una clave maestra.
     *
     * @return La clave maestra guardada.
     */
    public static String getGlobalMasterKey() {
        return getMasterKeyContainer().getMasterKey();
    }

    /**
     * Obtener el sistema de administración de huellas.
     *
     * @param context Contextro para mantener la llamada.
     * @return Devuelve la información relacionada con el sistema de logeo por huella.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        return context.getSystemService(FingerprintManager.class);
    }

    /**
     * Obtener el sistema de administración de logeo del dispositivo.
     *
     * @param context Contextro para mantener la llamada.
     * @return Devuelve la información relacionada con el sistema de logeo.
     */
    public static KeyguardManager getKeyguardManager(Context context) {
        // "keyguard" is the value of Context.KEYGUARD_SERVICE.
        return (KeyguardManager) context.getSystemService("keyguard");
    }

    /**
     * Obtener el proveedor de gestión de claves según la versión de Android.
     *
     * @param context Contextro para mantener la llamada.
     * @return Proveedor de la gestión de claves.
     */
    public static KeyStoreProvider getKeyStoreProvider(Context context) {
        // The M check must come first, because API 23 also passes the API 18 check.
        if (getBuildVersion() >= Build.VERSION_CODES.M) {
            return AndroidKeyStoreProvider23.getInstance(context);
        } else if (getBuildVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return AndroidKeyStoreProvider18.getInstance(context);
        } else {
            return SharedPreferencesEncryptedKeyStoreProvider.getInstance(context);
        }
    }

    /**
     *
     * Obtener el contenedor de la clave maestra.
     *
     * @return  Devuelve el contenedor de la clave maestra.
     */
    public static synchronized MasterKeyContainer getMasterKeyContainer() {
        // Synchronized so that concurrent first calls share one container. The master key held
        // there is process-wide.
        if (instance == null)
            instance = new MasterKeyContainer();

        return instance;
    }

    /**
     *
     * Obtener el acceso al almacén de claves.
     *
     * @param context Envoltorio para las aplicaciones en Android que proporciona funciones para
     *                  obtener información sobre el entorno.
     * @return  Devuelve el almacen que permitirá almacenar las claves.
     */
    public static CryptoKeyStore getCryptoKeyStore(Context context) {
        return new CryptoKeyStore(context);
    }

    /**
     *
     * Obtener el acceso al almacén de claves.
     *
     * @param context Envoltorio para las aplicaciones en Android que proporciona funciones para
     *                  obtener información sobre el entorno.
     * @param masterKey Clave maestra del almacen.
     * @return  Devuelve el almacen que permitirá almacenar las claves.
     */
    public static CryptoKeyStore getCryptoKeyStore(Context context, String masterKey){
        return new CryptoKeyStore(context, masterKey);
    }

    /**
     *
     * Conocer la versión de Android en la que se encuentra el terminal.
     *
     * @return  Devuelve la versión simulada si se ha fijado una, o la del terminal.
     */
    public static int getBuildVersion() {
        // Both branches return the same value when nothing is simulated.
        if (SIMULATE_BUILD != Build.VERSION.SDK_INT) {
            return SIMULATE_BUILD;
        } else {
            return Build.VERSION.SDK_INT;
        }
    }
}
