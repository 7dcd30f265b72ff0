/*
 * Parcelable holder for a list of color ints, marked deprecated, with its parcel code generated by
 * Parcelize.
 */
package com.ralsato.selnozo.ui.save

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@Deprecated("不用了")
@StabilityInferred(parameters = 0)
@Keep
@Parcelize
class IDPhotoSaveData(var colorList: List<Int>) : Parcelable
