/*
 * Builds TLS socket factories whose trust manager hands every certificate check to the platform's
 * default X509 trust manager. That trust manager is looked up once and then shared.
 */
package com.ralsato.common_utils.access

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** TLS for the key requests: the platform's default trust, nothing relaxed. */
object SslSocketHelper {
    /**
     * Created on first use and reused by every SslTrustManager afterwards.
     */
    private val platformTrust: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trust store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory offers no X509 manager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Each call creates a new SSLContext. Null key managers mean no client certificate is sent,
     * and a null SecureRandom means the default one is used.
     */
    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(SslTrustManager()), null) }.socketFactory

    /** Checks certificates with the platform's default trust manager. */
    class SslTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
            platformTrust.checkClientTrusted(chain, authType)

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) =
            platformTrust.checkServerTrusted(chain, authType)

        override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrust.acceptedIssuers
    }
}
