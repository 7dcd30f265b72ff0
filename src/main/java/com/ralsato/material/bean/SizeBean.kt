/*
 * Parcelable width and height pair with a color that defaults to white.
 */
package com.ralsato.material.bean

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SizeBean(
    var width: Int,
    var height: Int,
    var color: Int = Color.WHITE
) : Parcelable
