package app.di.binding

import com.ralsato.material.api.net.ApiService
import javax.inject.Inject

class MaterialRequestContextProvider @Inject constructor() : MaterialRequestContextSource {

    // Chinese-language requests map to the domestic region, all others to foreign
    fun resolveRegion(language: String): String {
        // This is an exact match, so "zh-CN" or "ZH" resolve to foreign.
        return if (language == "zh") "domestic" else "foreign"
    }

    override fun get(): MaterialRequestContext {
        // Language is read once so that language and region always agree within one context.
        val lang = ApiService.language
        return MaterialRequestContext(
            appName = APP_NAME,
            appNo = APP_NO,
            os = OS,
            channel = ApiService.channel,
            language = lang,
            region = resolveRegion(lang)
        )
    }

    private companion object {
        const val APP_NAME = "knockout"
        /** The app number the tutorial requests send; the code holds no other. */
        const val APP_NO = 1
        const val OS = "android"
    }
}
