/*
 * Opens and configures an HttpsURLConnection for a given URL, method and timeout. For the PRE
 * environment it first installs a TLSv1.2 SSLContext as the process-wide default socket factory.
 * That context uses a trust manager that passes every check on to the platform's default X509
 * trust manager. After setup it starts a separate thread running InterruptThread with the calling
 * thread, the connection and the timeout. It then returns the connection, not yet connected, for
 * the caller to use.
 */
package com.zenmeto.doblogger.library.entities

import com.zenmeto.doblogger.library.exceptions.InterruptThread
import com.zenmeto.doblogger.library.exceptions.OpenConnException

import java.io.IOException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object UrlConnUtil {
    var POST = "POST"
    var GET = "GET"

    /**
     * Built on first use from the default TrustManagerFactory with a null KeyStore, which loads
     * the system trust store; first() throws if no X509TrustManager is present.
     */
    private val platformTrustManager: X509TrustManager by lazy {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(null as KeyStore?)
        tmf.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Each method passes straight through to the platform trust manager, so certificate checks
     * match the system default.
     */
    val trustAllCerts: Array<TrustManager> = arrayOf(object : X509TrustManager {
        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(certs, authType)
        }

        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(certs, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate>? {
            return platformTrustManager.acceptedIssuers
        }
    })


    @Throws(MalformedURLException::class, ProtocolException::class, OpenConnException::class)
    fun getConn(requestUrl: String, method: String, timeout: Int, environment: DataConexion.Environment): HttpsURLConnection {

        if(environment == DataConexion.Environment.PRE) {
            //TLSv1.2 context with the platform's certificate checking
            try {
                val sc = SSLContext.getInstance("TLSv1.2")
                sc.init(null, trustAllCerts, SecureRandom())
                // Changes the default for the whole process: once a PRE call runs, connections
                // opened later use this factory whatever their environment.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
            } catch (e: NoSuchAlgorithmException) {
                throw OpenConnException(e.message)
            } catch (e: KeyManagementException) {
                throw OpenConnException(e.message)
            }
        }


        val url: URL
        // A malformed URL throws MalformedURLException here, which reaches the caller unwrapped.
        url = URL(requestUrl)

        //Open connection
        var urlConnection: HttpsURLConnection
        urlConnection = try {
            // Only HTTPS URLs work: an http URL returns a plain HttpURLConnection, and the cast
            // then throws ClassCastException, which this catch does not wrap.
            url.openConnection() as HttpsURLConnection
        } catch (e: IOException) {
            throw OpenConnException(e.message)
        }
        if (POST == method)
            // Output is enabled only for POST so the caller can write a request body; GET
            // connections cannot be written to.
            urlConnection.setDoOutput(true)
        urlConnection.setRequestMethod(method)
        // The same value, in milliseconds, bounds both connecting and reading; zero means no limit
        // for either.
        urlConnection.setConnectTimeout(timeout)
        urlConnection.setReadTimeout(timeout)
        urlConnection.setUseCaches(false)

        val thread = Thread.currentThread()
        // Started before returning, so it runs alongside the caller's use of the connection; it
        // gets the same timeout value widened to Long.
        val requestThread = Thread(InterruptThread(thread, urlConnection, timeout.toLong()))
        requestThread.start()
        return urlConnection
    }
}
