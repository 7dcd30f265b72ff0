/*
 * Parcelable value that holds text lines, a font color int and an optional font bean, so a text
 * style can be passed in a Bundle or an Intent.
 */
package com.ralsato.photoedit.operation

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import com.ralsato.material.api.bean.MaterialFontBean

import kotlinx.parcelize.Parcelize

@Keep
@StabilityInferred(parameters = 0)
@Parcelize
class TextStyle(
        val textList : List<String>,
        val fontColor : Int,
        val fontType : MaterialFontBean?
) : Parcelable {


}
