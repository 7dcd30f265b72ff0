/*
 * Wraps CropOperationParcelData, adds an operateKey and makes the pair Parcelable. The crop fields
 * are copied from innerData once, when the object is built. Only innerData and operateKey go into
 * the parcel, so CREATOR rebuilds those fields from the restored innerData.
 */
package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.ralbenex.newcrop.data.CropOperationParcelData

class CropOperationParcelExtendData(private val innerData :CropOperationParcelData) : Parcelable {
    /**
     * Reads innerData and then operateKey, the same order writeToParcel uses, and throws at !! if
     * innerData is null. Property initializers, including operateKey = null, run before this body,
     * so the key read here is the one that stays.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CropOperationParcelData>(CropOperationParcelData::class.java.classLoader)!!
    ) {
        operateKey = parcel.readString()
    }

    var operateKey: String? = null


    /** crop data */
    val contentMatrixData : FloatArray = innerData.contentMatrixData
    val frameRectF : RectF = innerData.frameRectF
    val isHorizontalFlip = innerData.isHorizontalFlip
    val isVerticalFlip = innerData.isVerticalFlip
    val isSize = innerData.isSize
    val rotate = innerData.rotate
    val targetWidth = innerData.targetWidth
    val targetHeight = innerData.targetHeight
    val operateWidth = innerData.operateWidth
    val operateHeight = innerData.operateHeight



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(innerData, flags)
        parcel.writeString(operateKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CropOperationParcelExtendData> {
        override fun createFromParcel(parcel: Parcel): CropOperationParcelExtendData {
            return CropOperationParcelExtendData(parcel)
        }

        override fun newArray(size: Int): Array<CropOperationParcelExtendData?> {
            return arrayOfNulls(size)
        }
    }
}
