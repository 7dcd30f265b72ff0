/*
 * Parcelable video tutorial record whose helpers choose a playable address and format the duration
 * as mm:ss; for example, a videoDuration of 125 gives "02:05", and minutes are not capped at 59.
 */
package com.ralsato.material.v2.domain.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.text.DecimalFormat

@Parcelize
data class VideoTutorialBean(
    val id: Int, // 素材ID
    val coverUrl: String? = null, //封面
    val createdAt: String? = null, //上线时间,
    val desc: String? = null, //描述
    val isGif: Boolean,         //是否gif
    val levelName: String? = null, //关卡名称
    val likeNum: Int,             //喜欢数
    val name: String? = null, //名称
    val videoDuration: Int,     //视频时长
    val videoUrl: String? = null, //视频地址
    val videoUrlDy: String? = null,//视频地址
    val viewNum: Long,              //浏览人数,
    val categoryId: Int? = null, //分类Id
    val language: String? = "zh",
    val os: String? = "android",
    val region: String? = "domestic",
) : Parcelable {

    /**
     * With the flag set, videoUrlDy is preferred; otherwise videoUrl is. Each falls back to the
     * other only when the preferred one is null or blank, so the result is null or blank if both
     * are.
     */
    fun getVideoUri(useTempDownloadPath: Boolean): String? {
        if (useTempDownloadPath) {
            return if (videoUrlDy.isNullOrBlank()) {
                videoUrl
            } else {
                videoUrlDy
            }
        }
        return if (videoUrl.isNullOrBlank()) {
            videoUrlDy
        } else {
            videoUrl
        }
    }

    /**
     * Exposes viewNum as text, not likeNum.
     */
    val collectNum get() = viewNum.toString()

    // 时长格式化为 mm:ss
    val videoDurationStr: String
        get() = String.format(
            "%s:%s", DecimalFormat("00").format(
                videoDuration/60
            ), DecimalFormat("00").format(
                videoDuration - videoDuration / 60 * 60
            )
        )

}
