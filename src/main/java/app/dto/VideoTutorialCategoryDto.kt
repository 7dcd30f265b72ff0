/*
 * Describes one video tutorial category as Gson reads it from JSON. The id, appNo, categoryIndex
 * and categoryName fields are non-null, appName defaults to null, and language, os and region have
 * preset defaults.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class VideoTutorialCategoryDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("appName")
    val appName: String? = null,
    @SerializedName("appNo")
    val appNo: Int,
    @SerializedName("categoryIndex")
    val categoryIndex: Int,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("language")
    val language: String? = "zh",
    @SerializedName("os")
    val os: String? = "android",
    @SerializedName("region")
    val region: String? = "domestic"
)
