/*
 * Parcelable record of one placed watermark: its WatermarkBean, nine matrix values, text style,
 * alpha (255 by default), fill spacing, fill offset and optional extra text style.
 */
package com.ralsato.photoedit.operation

import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class WatermarkOperationBean(
    val watermarkBean: WatermarkBean,
    val matrixValue: FloatArray,
    val textStyle: TextStyle,
    val alpha: Int = 255,
    val density: Float = 0f,
    val dislocation: Float = 0f,
    val myTextStyle: MyTextStyle? = null,
) : Parcelable
