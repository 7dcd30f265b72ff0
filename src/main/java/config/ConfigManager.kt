package config

import android.content.Context

/** The app-wide configuration holder that MainInitializer starts with the application context. */
class ConfigManager private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val holder by lazy { ConfigManager() }

        @JvmStatic
        fun getInstance(): ConfigManager = holder
    }
}
