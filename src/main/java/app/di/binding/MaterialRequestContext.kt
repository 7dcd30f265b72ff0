/*
 * Immutable holder for app name and number, OS, channel, language and region.
 */
package app.di.binding

data class MaterialRequestContext(
    val appName: String,
    val appNo: Int,
    val os: String,
    val channel: String,
    val language: String,
    val region: String
)
