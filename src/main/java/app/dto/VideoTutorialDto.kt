/*
 * Describes one video tutorial as Gson reads it from JSON, mapping snake_case keys such as
 * cover_url and view_num onto camelCase properties.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson fills the fields directly. A missing key leaves isGif
 * false and likeNum, videoDuration and viewNum at zero.
 */
data class VideoTutorialDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("is_gif")
    val isGif: Boolean,
    @SerializedName("level_name")
    val levelName: String? = null,
    @SerializedName("like_num")
    val likeNum: Int,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("video_duration")
    val videoDuration: Int,
    @SerializedName("video_url")
    val videoUrl: String? = null,
    @SerializedName("video_url_dy")
    val videoUrlDy: String? = null,
    @SerializedName("view_num")
    val viewNum: Long
)
