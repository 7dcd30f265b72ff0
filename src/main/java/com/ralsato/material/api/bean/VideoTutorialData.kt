/*
 * Holds one video tutorial item as a Parcelable data class and adds display helpers. They turn the
 * duration in seconds into mm:ss text, pick a playback URL based on a cached locale check and give
 * view_num as text.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.ralsato.common_utils.DeviceBrandUtils

import java.text.DecimalFormat

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoTutorialData(
    var cover_url: String? = null,
    var created_at: String? = null,
    var desc: String? = null,
    var id: Int,
    var is_gif: Boolean,
    var level_name: String? = null,
    var like_num: Int,
    var name: String? = null,
    var video_duration: Int,
    var video_url: String? = null,
    var video_url_dy: String? = null,
    var view_num: Long,
) : Parcelable {
    fun getVideoDurationStr(): String {
        // For example, 125 seconds gives minutes 2 and seconds 5, shown as "02:05";
        // DecimalFormat("00") pads to two digits but does not cut longer minute values.
        val minutes = video_duration / 60
        val seconds = video_duration - minutes * 60

        val decimalFormat = DecimalFormat("00")
        return String.format("%s:%s", decimalFormat.format(minutes), decimalFormat.format(seconds))
    }

    // Picks the preferred URL depending on the flag, falling back to the other one when blank.
    fun getVideoUri(): String? {
        // A true check prefers video_url_dy, a false one prefers video_url; the result can still
        // be null when both are blank.
        return if (DeviceBrandUtils.isChineseLocaleCached()) {
            if (video_url_dy.isNullOrBlank()) {
                video_url
            } else {
                video_url_dy
            }
        } else {
            if (video_url.isNullOrBlank()) {
                video_url_dy
            } else {
                video_url
            }
        }
    }

    fun getCollectNum(): String {
        // Uses view_num, not like_num, written as plain decimal digits with no grouping.
        return view_num.toString()
    }
}
