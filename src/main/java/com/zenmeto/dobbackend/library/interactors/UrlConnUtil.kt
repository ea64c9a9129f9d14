/*
 * Builds an HTTPS connection for a URL and method without connecting it, and arms a watchdog
 * thread that disconnects it after the timeout. In PRE the connection gets its own TLSv1.2 socket
 * factory; other environments keep the platform default.
 */
package com.zenmeto.dobbackend.library.interactors

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.exceptions.InterruptThread
import com.zenmeto.dobbackend.library.exceptions.OpenConnException

import java.io.IOException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

object UrlConnUtil {

    // Atributos
    var POST = "POST"
    var GET = "GET"

    /**
     * Holds the platform's default trust managers, from a factory initialized with no key store,
     * so it falls back to the system trust store.
     */
    val trustAllCerts: Array<TrustManager> = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers

    @Throws(MalformedURLException::class, ProtocolException::class, OpenConnException::class, Throwable::class)
    fun getConn(
        requestUrl: String?,
        method: String,
        timeout: Int,
        dataConexion: DataConexion
    ): HttpsURLConnection {

        // In PRE the connection uses its own TLSv1.2 context.
        var sslContext: SSLContext? = null
        if (dataConexion.enviroment == DataConexion.Environment.PRE) {
            val sc: SSLContext
            try {
                sc = SSLContext.getInstance("TLSv1.2")
                sc.init(null, trustAllCerts, SecureRandom())
                sslContext = sc
            } catch (e: NoSuchAlgorithmException) {
                throw OpenConnException(e.message)
            } catch (e: KeyManagementException) {
                throw OpenConnException(e.message)
            }
        }

        val url = URL(requestUrl)
        val conn: HttpsURLConnection
        try {
            // A non-HTTPS URL makes this cast throw ClassCastException, which is not wrapped in
            // OpenConnException.
            conn = url.openConnection() as HttpsURLConnection
        } catch (e: IOException) {
            throw OpenConnException(e.message)
        }
        sslContext?.let { conn.sslSocketFactory = it.socketFactory }

        // doOutput must be set before connecting for a request body to be written; only POST
        // enables it.
        if (POST == method) {
            conn.doOutput = true
        }
        conn.requestMethod = method
        conn.connectTimeout = timeout
        conn.readTimeout = timeout
        conn.useCaches = false

        // The watchdog counts from here, not from connect: with timeout 30000 the connection is
        // dropped about 30 s after getConn returns, even mid-transfer, on top of the separate
        // connect and read timeouts.
        val parent = Thread.currentThread()
        val r: Runnable = InterruptThread(parent, conn, timeout.toLong())
        Thread(r).start()
        return conn
    }
}
