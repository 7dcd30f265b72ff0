/*
 * Holds one video tutorial category as a Parcelable data class, so it can be passed between
 * Android components; empty() supplies a placeholder instance.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoTutorialCategoryData(
    var appName: String? = null,
    var appNo: Int,
    var categoryIndex: Int,
    var categoryName: String,
    var id: Int,
    var language: String? = "zh",
    var os: String? = "android",
    var region: String? = "domestic"
) : Parcelable {
    companion object EmptyFactory {
        fun empty(): VideoTutorialCategoryData {
            // Passes -1 for every number and empty strings for all text fields, replacing the
            // default language, os and region values.
            return VideoTutorialCategoryData("", -1, -1, "", -1, "", "", "")
        }
    }
}
