package com.ralsato.common_utils

/** The build's debug flag and market channels, as ColorUtils reads them. */
class BuildConfigInfo(private val debug: Boolean, val channel: String?, val subChannel: String?) {
    fun isDebug(): Boolean = debug
}

/** A config is taken only when it names a channel. */
object BuildConfigValidator {
    fun isValid(config: BuildConfigInfo): Boolean = !config.channel.isNullOrEmpty()
}
