/*
 * Parcelable value bundling a result path, container width and height, and an optional list of
 * watermark operations; @Keep shields it from code shrinking.
 */
package com.ralsato.photoedit.watermark

import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsato.photoedit.operation.WatermarkOperationBean
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class WatermarkGraftOPera(
    val resultPath:String?,
    val containerSizeW:Float,
    val containerSizeH:Float,
    val watermarkOperationBeanList: List<WatermarkOperationBean>?,
):Parcelable
