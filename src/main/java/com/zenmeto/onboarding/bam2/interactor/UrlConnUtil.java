/*
 * Opens HTTPS connections for the BAM upload with the given method and timeout. In the PRE
 * environment getConn first builds a TLSv1.2 context whose only trust manager forwards every check
 * to the platform's default X509 trust manager, and sets its socket factory on the connection. The
 * connection is then configured and returned without being connected, so the caller does the
 * actual request.
 */
package com.zenmeto.onboarding.bam2.interactor;

import com.zenmeto.dobbackend.library.exceptions.InterruptThread;
import com.zenmeto.dobbackend.library.exceptions.OpenConnException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UrlConnUtil {

    /**
     * getConn compares the method text against POST to decide whether to enable output.
     */
    public static String GET = "GET";
    public static String POST = "POST";


    // Validates certificates against the platform trust store; only installed for the PRE environment
    public static final TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    // Each call builds a new factory, so every check reads the default trust store
                    // again.
                    return platformTrustManager().getAcceptedIssuers();
                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager().checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager().checkServerTrusted(chain, authType);
                }
            }
    };

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform default trust store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Checked failures are wrapped as unchecked because the trust manager methods only
            // declare CertificateException.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static HttpsURLConnection getConn(String url, String method, int timeOut, BAMDataConexion dataConexion) throws
            MalformedURLException, ProtocolException, OpenConnException {

        SSLSocketFactory socketFactory = null;
        // Other environments leave the factory null, so the connection keeps its default socket
        // factory.
        if (dataConexion.getEnviroment() == BAMDataConexion.Environment.PRE) {
            SSLContext sc;
            try {
                sc = SSLContext.getInstance("TLSv1.2");
                // Null key managers mean no client certificate is offered.
                sc.init(null, trustAllCerts, new SecureRandom());
                socketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                // Setup failures reach the caller as OpenConnException carrying only the message.
                throw new OpenConnException(e.getMessage());
            }
        }

        URL apiURL = new URL(url);
        HttpsURLConnection urlConnection = null;
        try {
            // The cast needs an https URL; an http one fails here with ClassCastException.
            urlConnection = (HttpsURLConnection) apiURL.openConnection();
        } catch (IOException e) {
            throw new OpenConnException(e.getMessage());
        }
        if (socketFactory != null) {
            urlConnection.setSSLSocketFactory(socketFactory);
        }
        if (POST.equals(method)) {
            // Output must be enabled before the connection starts for the caller to write a POST
            // body.
            urlConnection.setDoOutput(true);
        }
        urlConnection.setRequestMethod(method);
        // The same millisecond value bounds both the connect and each read, so 30000 allows 30
        // seconds for either, and 0 means no limit.
        urlConnection.setConnectTimeout(timeOut);
        urlConnection.setReadTimeout(timeOut);
        urlConnection.setUseCaches(false);
        Thread timeOutThread = new Thread(new InterruptThread(Thread.currentThread(), urlConnection, timeOut));


        return urlConnection;
    }
}
