/*
 * Checks that each cache-only MaterialService call builds the same URL as the network call made
 * just before it. An interceptor records every request URL and answers with a 200 empty JSON
 * object, so nothing leaves the process. Retrofit is built with the project's ResultAdapterFactory
 * and Gson, and the four calls run in order inside runBlocking.
 */
package app.asset

import app.net.result.ResultAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A cache-only tutorial call sends its network twin's request, so it can find what that call stored. */
class MaterialServiceTest {
    @Test
    fun cachedTutorialCallsSendTheirNetworkTwinsRequest() = runBlocking {
        val urls = mutableListOf<String>()
        // Records the URL, then short-circuits the chain with its own response instead of
        // proceeding.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            urls += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val api = Retrofit.Builder().baseUrl("https://api.example/").client(client)
            .addCallAdapterFactory(ResultAdapterFactory()).addConverterFactory(GsonConverterFactory.create())
            .build().create(MaterialService::class.java)
        // The repository's page-by-category pair, then its all-tutorials pair, each network first.
        api.findTutorialsByCategoryId("knockout", "android", "cn", 3, "", "")
        api.findAllTutorialsCached("knockout", "android", "cn", 3, "", "")
        api.findAllVideoTutorials("knockout", "android", "cn")
        api.findCategoryTutorialsCached("knockout", "android", "cn")
        // Index 0 is compared with 1 and 2 with 3: each cached call against the network call
        // before it.
        assertEquals(urls[0], urls[1])
        assertEquals(urls[2], urls[3])
    }
}
