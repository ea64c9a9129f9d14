package es.nortara.fidotoandroidlibrary.keystore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import es.nortara.fidotoandroidlibrary.keystore.AuthProvider;
import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyPermanentlyInvalidatedException;
import es.nortara.fidotoandroidlibrary.keystore.adapter.UserNotAuthenticatedException;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.ExtendedKeyUsage;
import org.spongycastle.asn1.x509.KeyPurposeId;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.X509Extensions;
import org.spongycastle.asn1.x509.X509Name;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.util.encoders.Hex;
import org.spongycastle.x509.X509V3CertificateGenerator;

/**
 * A class to wrap all common FidoHandToCloud utils
 */
public class KeyUtils {

    public final static String APP_ID = "FIDOKeyStore";

    /**
     * Key Pairs Generation Algorithm.
     */
    public static String ALGORITHM = "RSA";

    /**
     * Key Pairs Size.
     */
    public static int KEY_SIZE = 1024;

    /**
     * Signature algorithm.
     */
    public static String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * Key store provider.
     */
    public static String PROVIDER = "AndroidKeyStore";

    /**
     * Simmetrical Algorithm (AES)
     */
    public static String SIMMETRICAL_ALGORITHM = "AES";


    /**
     * Generate Key Pairs.
     *
     * @return A KeyPair.
     */
    public static KeyPair generateKeyPairStandard() {
        KeyPairGenerator keyPairGenerator = null;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keyPairGenerator.initialize(KEY_SIZE, new SecureRandom());
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Sign data with a Private Key.
     *
     * @param key         Private Key loaded from KeyStore.
     * @param dataToSign  Data that we want to sign.
     * @return A list of bytes with data.
     * @throws InvalidKeyException      If key is corrupt or has been invalidated.
     * @throws SignatureException       If there is some error in the signing process.
     * @throws NoSuchAlgorithmException If algorithm is unknown.
     * @throws NoSuchProviderException  If provider is unknown.
     */
    public static byte[] sign(PrivateKey key, byte[] dataToSign)
            throws SignatureException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException {
        Signature s;
        String keystoreProviderNameForCurrentVersion = getAndroidKeyStoreProviderNameForCurrentAndroidVersion();
        if (keystoreProviderNameForCurrentVersion != null) {
            s = Signature.getInstance(SIGNATURE_ALGORITHM, keystoreProviderNameForCurrentVersion);
        }
        else {
            s = Signature.getInstance(SIGNATURE_ALGORITHM);
        }
        s.initSign(key);
        s.update(dataToSign);
        return s.sign();
    }

    /**
     * Sign data with a Private Key.
     *
     * @param key         Private Key loaded from KeyStore.
     * @param dataToSign  Data that we want to sign.
     * @return A list of bytes with data.
     * @throws InvalidKeyException      If key is corrupt or has been invalidated.
     * @throws SignatureException       If there is some error in the signing process.
     * @throws NoSuchAlgorithmException If algorithm is unknown.
     * @throws NoSuchProviderException  If provider is unknown.
     */
    public static byte[] sign(PrivateKey key, byte[] dataToSign, String cryptographicHardwareLibrary)
            throws SignatureException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException {
        Signature s = Signature.getInstance(SIGNATURE_ALGORITHM, cryptographicHardwareLibrary);
        s.initSign(key);
        s.update(dataToSign);
        return s.sign();
    }

    /**
     * Verification using a public key.
     *
     * @param key         Public Key loaded from KeyStore.
     * @param dataToSign  Data that we want to sign.
     * @param signature   Data already signed.
     * @return true if signature & dataToSign corresponds with a true criptographic process, else false.
     * @throws InvalidKeyException      If key is corrupt or has been invalidated.
     * @throws SignatureException       If there is some error in the signing process.
     * @throws NoSuchAlgorithmException If algorithm is unknown.
     */
    public static boolean verifySignature(PublicKey key, byte[] dataToSign, byte[] signature)
            throws SignatureException, InvalidKeyException, NoSuchAlgorithmException {
        Signature s = Signature.getInstance(SIGNATURE_ALGORITHM);
        s.initVerify(key);
        s.update(dataToSign);
        return s.verify(signature);
    }

    /**
     * Get a private key from bytes
     *
     * @param rawKey    A private key saved in bytes
     * @return          Criptography private Key object
     */
    public static PrivateKey fromBytesToPrivateKey (byte[] rawKey) throws GeneralSecurityException {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(rawKey);
        return KeyFactory.getInstance(ALGORITHM).generatePrivate(spec);
    }

    public static byte[] fromPrivateKeyToBytes (PrivateKey privateKey) throws  GeneralSecurityException{
        PKCS8EncodedKeySpec spec = KeyFactory.getInstance(ALGORITHM).getKeySpec(privateKey, PKCS8EncodedKeySpec.class);
        return spec.getEncoded();
    }

    public static byte[] fromPublicKeyToBytes (PublicKey publicKey) throws GeneralSecurityException {
        return publicKey.getEncoded();
    }

    /**
     * Get a public key from bytes
     *
     * @param rawKey    A public key saved in bytes
     * @return          Criptography public Key object
     */
    public static PublicKey fromBytesToPublicKey (byte[] rawKey) throws  GeneralSecurityException{
        X509EncodedKeySpec spec = new X509EncodedKeySpec(rawKey);
        return KeyFactory.getInstance(ALGORITHM).generatePublic(spec);
    }

    /**
     * Generate a X509 Certificate from Keypair.
     */
    public static byte[] generateCertificate2(KeyPair rawKey) {
        try {
            X509V3CertificateGenerator v3CertGen = new X509V3CertificateGenerator();
            X500Principal dnName = new X500Principal("cn=Fido");

            v3CertGen.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
            v3CertGen.setSubjectDN(new X509Name("dc=FidoAlliance"));
            v3CertGen.setIssuerDN(dnName);
            v3CertGen.setNotBefore(new Date(System.currentTimeMillis() - 1000L * 60 * 60 * 24));
            // valid for two years
            v3CertGen.setNotAfter(new Date(System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 365 * 2)));

            v3CertGen.setPublicKey(rawKey.getPublic());
            v3CertGen.setSignatureAlgorithm("SHA256WithRSA");

            v3CertGen.addExtension( X509Extensions.ExtendedKeyUsage,
                    true,
                    new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth));

            X509Certificate newCert = v3CertGen.generate(rawKey.getPrivate(), "BC");
            return newCert.getEncoded();
        }catch (Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Generate a X509 Certificate from Keypair.
     */
    public static X509Certificate generateCertificate(KeyPair rawKey)
    {
        try {
            // Generate  a self-signed certificate
            X500Name subjectName = new X500Name("CN=***.com, OU=Security&Defense, O=*** Crypto., L=Ottawa, ST=Ontario, C=CA");

            KeyPair keyPair = rawKey;

            // get the public key
            SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic()
                    .getEncoded());

            // The certificate needs a bunch of dates
            Date startDate = new Date(System.currentTimeMillis() - (60 * 60 * 1000)); // 1 hour
            // ago
            Date endDate = new Date(System.currentTimeMillis()); // now
            Calendar c = Calendar.getInstance();
            c.setTime(endDate);
            c.add(Calendar.YEAR, 2); // two years

            endDate = c.getTime();

            BigInteger serialNumber = new BigInteger(10, new SecureRandom());

            // Generate the certificate
            X509v3CertificateBuilder certGen = new X509v3CertificateBuilder(
                    subjectName, // issuer
                    serialNumber, // serial number
                    startDate, // not valid before
                    endDate, // not valid after
                    subjectName, // subject
                    pubKeyInfo); // public key info

            // The content signer could use any signature algorithm
            ContentSigner contentSigner = new JcaContentSignerBuilder(SIGNATURE_ALGORITHM)
                    .build(keyPair.getPrivate());
            // create the certificate from the generator
            X509Certificate newCert = new JcaX509CertificateConverter().setProvider(
                    new BouncyCastleProvider()).getCertificate(certGen.build(contentSigner));

            System.out.println("x.509 certificate is successfully generated!");
            return newCert;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Generacion del tamaño de la Passphrase
     * @param passphrase    String con la passphrase
     * @return              String con el tamaño valido
     */
    private static String getPassphraseSize16(String passphrase){
        if (TextUtils.isEmpty(passphrase)) {
            return null;
        }
        //Se completa la clave con caracteres especiales que minimicen que
        //pasen a ser iguales
        String padded = passphrase + '\24';
        if (padded.length() < 16) {
            while (padded.length() < 16) {
                padded += passphrase + '\24';
            }
        }

        if (padded.length() > 16) {
            padded = padded.substring(padded.length() - 16, padded.length());
        }

        return padded;
    }

    /**
     * Cifrado simetricamente segun AES.
     * @param content       Contenido a cifrar
     * @param passphrase    Passphrase
     * @return              Array de bytes con el contenido cifrado
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static byte[] encrypt(byte[] content, String passphrase)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException{
        passphrase = getPassphraseSize16(passphrase);
        SecretKeySpec secretKeySpec = new SecretKeySpec(passphrase.getBytes(), SIMMETRICAL_ALGORITHM);
        Cipher cipher = Cipher.getInstance(SIMMETRICAL_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return cipher.doFinal(content);
    }

    /**
     * Descifrado simetrica utilizando AES
     * @param content       Contenido a descifrar
     * @param passphrase    Passphrase
     * @return              Array de bytes con el contenido descifrado
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static byte[] decrypt(byte[] content, String passphrase)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException{
        passphrase = getPassphraseSize16(passphrase);
        SecretKeySpec secretKeySpec = new SecretKeySpec(passphrase.getBytes(), SIMMETRICAL_ALGORITHM);
        Cipher cipher = Cipher.getInstance(SIMMETRICAL_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(content);
    }

    /*TODO - Por definir*/
    public static String normalizeHostName(String originalHostName) {
        return originalHostName;
    }

    /**
     * Check if the string is a valid Url
     * @param url String to be checked
     * @return Is a valid url
     */
    private static boolean isUrl(String url) {
        if(url == null){
            return false;
        }
        try {
            URL mUrl = new URL(url);
            return mUrl.getProtocol() != null;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Method to read application keys from shareprefrences
     *
     * @param context	    App or activity Context
     * @param key           Key to be read
     * @return			    Valued stored in key into shareprefrences
     */
    public static String getProperty(Context context,String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);
        return  sharedPreferences.getString(key, null);
    }

    /**
     * Create a JWT Token
     *
     * @param key  The signing keys
     * @return a base64 JWT Token
     */
    public static String createJWTToken(PrivateKey key,String subject) throws GeneralSecurityException, UserNotAuthenticatedException, KeyPermanentlyInvalidatedException {
        try {
            String jwtToken;
            jwtToken  = Jwts.builder()
                    .setSubject(subject)
                    .signWith(SignatureAlgorithm.RS256,key)
                    .compact();
            return jwtToken;
        } catch (io.jsonwebtoken.SignatureException e) {
            if (findUserNotAuthenticatedException(e)){
                throw new UserNotAuthenticatedException(e);
            }
            else if (findKeyPermanentlyInvalidatedException(e)){
                throw new KeyPermanentlyInvalidatedException(e);
            }
            else {
                throw e;
            }
        }
    }

    /**
     * Create a JWT Token
     *
     * @param key  The signing keys
     * @return a base64 JWT Token
     */
    public static String createJWTToken(PrivateKey key,String subject,String jcaProviderName) throws GeneralSecurityException, UserNotAuthenticatedException, KeyPermanentlyInvalidatedException {
        try {
            String jwtToken;
            String jwtHeader = "{\"alg\":\"RS256\"}";
            String jwtBody = "{\"sub\":\""+subject+"\"}";


            String headerb64 = b64u(jwtHeader.getBytes(Charset.defaultCharset()));
            String bodyb64 = b64u(jwtBody.getBytes(Charset.defaultCharset()));
            String toSign = headerb64 + "." + bodyb64;
            byte[] signedBytes = sign(key, toSign.getBytes(Charset.defaultCharset()), jcaProviderName);
            String signatureb64url = b64u(signedBytes);
            jwtToken  = headerb64 + "." + bodyb64 + "." + signatureb64url;

            return jwtToken;
        } catch (io.jsonwebtoken.SignatureException e) {
            if (findUserNotAuthenticatedException(e)){
                throw new UserNotAuthenticatedException(e);
            }
            else if (findKeyPermanentlyInvalidatedException(e)){
                throw new KeyPermanentlyInvalidatedException(e);
            }
            else {
                throw e;
            }
        }
    }

    /**
     * Encode to base64url byte[]
     * @param bytes bytes array to encode
     * @return byte[] encoded in base64url format
     */
    public static String b64u(byte[] bytes)
    {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Decode from base64url string
     * @param encoded String containing a base64url
     * @return byte[] decoded bytes
     */
    public static byte[] b64ud(String encoded)
    {
        return Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Parse a hex value string to a String
     * @param hex Hex String
     * @return String with a valid value
     */
    public static String hex2String(String hex) {
        return new String(Hex.decode(hex));
    }

    /**
     * Parse a Hexadecimal String to a base64.
     *
     * @param hex   A hexadecimal value as String
     * @return      A String with base 64 format
     */
    public static String hex2Base64(String hex) {
        return b64u(Hex.decode(hex));
    }

    /**
     * Parse a String to a Hexadecimal value.
     *
     * @param string    String with a content to encode as Hexadecimal value
     * @return          A byte with data parse as a Hexadecimal Value.
     */
    public static byte[] string2Hex(String string){
        return Hex.encode(string.getBytes());
    }


    /**
     * Decode a base64 String to a valid Hexadecimal value.
     *
     * @param base64    A base64 String
     * @return          A Hexadecimal data encoded as byte[]
     */
    public static byte[] base642Hex(String base64) {
        return Hex.encode(b64ud(base64));
    }

    /**
     * Decode a byte[] string to a valid Hexadecimal value.
     *
     * @param bytes  A valid bytes array
     * @return       A Hexadecimal data encoded as byte[]
     */
    public static byte[] encodeHex(byte[] bytes) {
        return Hex.encode(bytes);
    }

    /**
     * Get Device Hardware ID key identifier
     *
     * @param context   App or activity context
     * @return          String with a android id
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Method to get a device description
     *
     * @return        String with androidd id like "Nexus 5 Android 7.0"
     */
    public static String getDeviceDescription () {
        return getDeviceName() + " Android "+getAndroidVersion();
    }

    /**
     * Treats the Throwable as a user-not-authenticated error when it or any cause
     * is an Exception on API 23 and above
     *
     * @param ex Throwable
     */
    public static boolean findUserNotAuthenticatedException(Throwable ex) {
        while (ex != null) {
            if (AuthProvider.getBuildVersion()>=23) {
                if (ex instanceof Exception){
                    return true;
                }
            }
            ex = ex.getCause();
        }
        return false;
    }

    /**
     * Treats the Throwable as a permanently-invalidated-key error when it or any cause
     * is an Exception on API 23 and above
     *
     * @param ex Throwable
     */
    public static boolean findKeyPermanentlyInvalidatedException(Throwable ex) {
        while (ex != null) {
            if (AuthProvider.getBuildVersion()>=23) {
                if (ex instanceof Exception){
                    return true;
                }
            }
            ex = ex.getCause();
        }
        return false;
    }

    /**
     * Method to obtain a querry String with a Device Name
     *
     * @return Querry String with a valid name of the Device
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Capitalice a String
     *
     * @return Querry String with a String Capitalice
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Method to Obtain a Android Version
     *
     * @return Android version on a device
     */
    private static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get a byte[] hash value from a String
     *
     * @param value String value to calculate de hash
     * @return    byte[] hash
     */
    public static byte[] getHash(String value){
        return getHash(value.getBytes());
    }

    /**
     * Get a byte[] hash value from a byte[] array
     *
     * @param bytes   byte[] values to calculate de hash
     * @return        byte[] hash
     */
    public static byte[] getHash(byte[] bytes){
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        return md.digest(bytes);
    }

    public static String getAndroidKeyStoreProviderNameForCurrentAndroidVersion() {
        return "AndroidKeyStoreBCWorkaround";
    }
}
