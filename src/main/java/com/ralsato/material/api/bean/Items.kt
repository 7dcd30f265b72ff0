/*
 * Holds one tutorial entry's text, image URL and description, made Parcelable by @Parcelize.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Items(val text: String, val image_url: String, val desc: String) : Parcelable
