/*
 * Holds one image-and-text tutorial with its view and like counts and its Items list.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ImageTextTutorialData(
    val id: Int,
    val name: String,
    val desc: String,
    val cover_url: String,
    val sign: String,
    val signClass: String,
    val items: List<Items>,
    val baseSign: String,
    val keyword: String,
    val view_num: Int,
    val like_num: Int,
    val created_at: String
) : Parcelable
