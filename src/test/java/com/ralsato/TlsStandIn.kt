package com.ralsato

import com.ralsato.common_utils.net.ImageDownloader
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * A service at one of the app's fixed https addresses (build/hosts points its name here), on loopback at
 * [port]: TLS with the test key `/standin/NAME.p12`, which the client trusts through `/standin/NAME-trust.p12`
 * (the javax.net.ssl.trustStore properties, until [close]); test resources, password "standin". Every request
 * is answered with [reply] (or its path's entry in [replies]) and kept in [requests] as its [line] and body.
 */
class TlsStandIn(name: String, port: Int, reply: String, replies: Map<String, ByteArray> = emptyMap(),
                 line: (HttpExchange) -> String = { "${it.requestMethod} ${it.requestURI.path}" }) : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    private val server: HttpsServer

    init {
        val password = "standin".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        javaClass.getResourceAsStream("/standin/$name.p12").use { keys.load(it, password) }
        // The default provider, as the client's: Robolectric puts Conscrypt first, and the JDK's own TLS
        // (SunJSSE) fails beside it (its named groups don't initialise), so the handshake is reset.
        val tls = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers, null, null)
        }
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { exchange ->
                requests += line(exchange) + "\n" + exchange.requestBody.readBytes().decodeToString()
                val bytes = replies[exchange.requestURI.path] ?: reply.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        System.setProperty("javax.net.ssl.trustStore", File(javaClass.getResource("/standin/$name-trust.p12")!!.toURI()).path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // A client an earlier test built for the same address trusts only the default certificates: build anew.
        ImageDownloader.cachedRetrofit = null
        ImageDownloader.defaultRetrofit = null
    }

    override fun close() {
        server.stop(0)
        listOf("", "Password", "Type").forEach { System.clearProperty("javax.net.ssl.trustStore$it") }
    }
}
