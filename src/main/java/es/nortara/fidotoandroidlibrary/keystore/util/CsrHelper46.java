package es.nortara.fidotoandroidlibrary.keystore.util;

import android.util.Base64;
import android.util.Log;

import es.nortara.fidotoandroidlibrary.keystore.adapter.UserNotAuthenticatedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.X509Extension;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Provides methods to generate Certificate Signing Request
 */
public class CsrHelper46 {
    //CN Pattern
    private static final String CN_PATTERN = "CN=%s, O=ExampleOrg, OU=FidoWalletID";
    //Start tag for CSR file format
    private static String CSR_START = "-----BEGIN CERTIFICATE REQUEST-----";
    //End tag for CSR file format
    private static String CSR_END = "-----END CERTIFICATE REQUEST-----";
    //Default signature algorithm for signer
    private static final String DEFAULT_SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * Generated PKCS10 CertificateRequestHolder from <code>KeyPair</code>
     * @param keyPair Key Pair used for generate PKCS10
     * @param alias Alias of user to set in CN
     * @return CertificateRequestHolder with PKCS10 informations
     */
    public static PKCS10CertificationRequest generateCSR(final KeyPair keyPair, String alias) throws UserNotAuthenticatedException {
        //Create subject dn with alias
        String subjectDN = String.format(CN_PATTERN, alias);
        try {
            //Generate content signer based on KeyPair Private key
            JCESigner signer = new JCESigner(keyPair.getPrivate(), DEFAULT_SIGNATURE_ALGORITHM);
            //Builds the PKCS10 Certification Request with KeyPair generated public key and subject provided
            PKCS10CertificationRequestBuilder builder =  new JcaPKCS10CertificationRequestBuilder(new X500Name(subjectDN),keyPair.getPublic());

            builder.addAttribute(X509Extension.basicConstraints, new BasicConstraints(true));

            PKCS10CertificationRequest pkcs10Holder = builder.build(signer);
            //Return CertificationRequestHolder
            return pkcs10Holder;
        }catch (IllegalArgumentException e){
            if(KeyUtils.findUserNotAuthenticatedException(e)) {
                throw new UserNotAuthenticatedException(e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Encapsulates the created csr PKCS10CertificationRequestHolder generated from keypair with bounds of csr certificate
     * @param keyPair Key pair use for generate the csr
     * @param userAlias Alias of user to set in CN
     * @return csr string PEM format
     * @throws IOException if encoding the request fails
     */
    public static String generateCsrPemString(final KeyPair keyPair, String userAlias) throws IOException, UserNotAuthenticatedException {
        //Generate PKCS10 CertificationRequestHolder with KeyPair and Alias
        PKCS10CertificationRequest csr = generateCSR(keyPair, userAlias);
        //Convert the content of PKCS10 (csr) CertificationRequestHolder to base64
        String csrBase64 =   Base64.encodeToString(csr.getEncoded(), Base64.NO_WRAP);
        //Return the csr encoded in base64 between start tag and end tag
        return CSR_START + "\n" + csrBase64 + "\n" + CSR_END;
    }

    /**
     * Converter for X509Certificate from encoded CSR bytes
     * @param encodedSigned Encoded data CSR signed in PKCS7 format
     * @return A List of X509Certificates
     * @throws CertificateException if decoded fails
     */
    public static List<X509Certificate> csrSignedToX509(byte[] encodedSigned) throws CertificateException {
        //Get signed encoded csr input stream
        InputStream certStream = new ByteArrayInputStream(encodedSigned);
        //Get factory for X.509 generation
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        //Get collection from encoded data using X.509 Certificate factory
        Collection c = cf.generateCertificates(certStream);
        //Prepare Certificate List
        List<X509Certificate> crtList = new ArrayList<>();
        //Iteration over the collection data to create an array of X509Certificates
        for (Iterator i = c.iterator(); i.hasNext();) {
            //Current extracted certificate
            X509Certificate crt = (X509Certificate)i.next();
            //Add current certificate into the list of certificates
            crtList.add(crt);
        }
        return crtList;
    }

    /* ContentSigner backed by a JCA Signature instance */
    private static class JCESigner implements ContentSigner {
        //private field for signature algos
        private static Map<String, AlgorithmIdentifier> ALGOS = new HashMap<>();

        static {
            ALGOS.put("SHA256withRSA".toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11")));
            ALGOS.put("SHA1withRSA".toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.5")));
        }

        private String mAlgo;
        private Signature signature;
        private ByteArrayOutputStream outputStream;

        public JCESigner(PrivateKey pk, String algo) {
            mAlgo = algo.toLowerCase();
            try {
                outputStream = new ByteArrayOutputStream();
                signature = Signature.getInstance(algo);
                Log.d("SSiyHand","Signature Provider: "+signature.getProvider().getName());
                signature.initSign(pk);
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        @Override
        public AlgorithmIdentifier getAlgorithmIdentifier() {
            AlgorithmIdentifier identifier =  ALGOS.get(mAlgo);
            if (identifier == null) {
                throw new IllegalArgumentException("Does not support algo: " + mAlgo);
            }

            return identifier;
        }

        @Override
        public OutputStream getOutputStream() {
            return outputStream;
        }

        @Override
        public byte[] getSignature() {
            try {
                signature.update(outputStream.toByteArray());
                return signature.sign();

            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }

}
