package remote

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches the ads channel config: posts the privacy name, channel and version, answers the body text. */
object RemoteConfigApi {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun fetchChannelConfig(url: String, privacyName: String, channel: String?, version: String?): String? {
        val form = FormBody.Builder().add("privacyName", privacyName)
        channel?.let { form.add("channel", it) }
        version?.let { form.add("version", it) }
        client.newCall(Request.Builder().url(url).post(form.build()).build()).execute().use {
            return if (it.isSuccessful) it.body?.string() else null
        }
    }
}
