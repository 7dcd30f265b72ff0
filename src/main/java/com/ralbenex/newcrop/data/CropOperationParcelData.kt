/*
 * Carries a crop operation across an Android Parcel as flat primitives: matrices travel as float
 * arrays, the frame as a RectF, flags as bytes and sizes as separate ints. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, so the two must change
 * together. convertToCropOperationData turns the stored values back into a Matrix and IntSize
 * pairs. drawMatrixData is parceled but not passed on to CropOperationData.
 */
package com.ralbenex.newcrop.data

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.unit.IntSize

@StabilityInferred(parameters = 0)
class CropOperationParcelData(
    var contentMatrixData: FloatArray,
    val frameRectF: RectF,
    val isHorizontalFlip: Boolean,
    val isVerticalFlip: Boolean,
    val isSize: Boolean,
    val rotate: Float,
    var targetWidth: Int,
    var targetHeight: Int,
    var operateWidth: Int,
    var operateHeight: Int,
    var drawMatrixData: FloatArray,
):Parcelable{
    /**
     * Parcelable needs this creator so the platform can rebuild instances and arrays of them from
     * a Parcel.
     */
    companion object CREATOR :  Parcelable.Creator<CropOperationParcelData> {
        override fun createFromParcel(parcel: Parcel): CropOperationParcelData {
            return CropOperationParcelData(parcel)
        }

        override fun newArray(size: Int): Array<CropOperationParcelData?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Each read matches one write in writeToParcel, in the same position; a boolean is true when
     * its byte is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.createFloatArray()!!,
        parcel.readParcelable(RectF::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createFloatArray()!!
    )

    fun convertToCropOperationData(): CropOperationData =
        CropOperationData(
            Matrix().apply {
                // Matrix.setValues needs at least nine values in the array.
                setValues(contentMatrixData)
            },
            frameRectF,
            isHorizontalFlip,
            isVerticalFlip,
            isSize,
            rotate,
            targetSize = IntSize(targetWidth, targetHeight),
            operateSize = IntSize(operateWidth, operateHeight),
        )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloatArray(contentMatrixData)
        dest.writeParcelable(frameRectF,flags)
        // Each flag takes one byte, 1 for true and 0 for false.
        dest.writeByte(if(isHorizontalFlip) 1 else 0.toByte())
        dest.writeByte(if(isVerticalFlip) 1 else 0.toByte())
        dest.writeByte(if (isSize)1 else 0.toByte())
        dest.writeFloat(rotate)
        dest.writeInt(targetWidth)
        dest.writeInt(targetHeight)
        dest.writeInt(operateWidth)
        dest.writeInt(operateHeight)
        dest.writeFloatArray(drawMatrixData)
    }


    /**
     * contentToString prints the array elements instead of the array identity.
     */
    override fun toString(): String {
        return "CropOperationParcelData(contentMatrixData=${contentMatrixData.contentToString()}, frameRectF=$frameRectF, isHorizontalFlip=$isHorizontalFlip, isVerticalFlip=$isVerticalFlip, isSize=$isSize, rotate=$rotate, targetWidth=$targetWidth, targetHeight=$targetHeight, operateWidth=$operateWidth, operateHeight=$operateHeight, drawMatrixData=${drawMatrixData.contentToString()})"
    }


}
