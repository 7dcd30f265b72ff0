/*
 * Holds save settings for an ID photo type on top of IDType: ordinary and HD output pixel sizes, a
 * background color or two-color gradient, and a clothing flag. An optional wrapped IDType is
 * passed to setIDType at construction and is also read when formatting the HD size. Most setters
 * return the same object so calls can be chained. The extra fields go through Parcel after the
 * IDType fields.
 */
package com.ralsato.selnozo.ui.save

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.Size2

class SaveIDType(
    var idType: IDType? = null,
) : IDType() {
    @ColorInt
    private var backgroundColor: Int = 0
    /**
     * 0 means no clothing, 1 clothing that is not free, 2 free clothing; see setHasClothing.
     */
    private var clothingFlag: Int = 0
    private var hdHeight: Int = 0
    private var hdWidth: Int = 0
    private var ordinaryHeight: Int = 0
    private var ordinaryWidth: Int = 0

    // gradient color
    @ColorInt
    var gradientColor0: Int = -1
        private set

    @ColorInt
    var gradientColor1: Int = -1
        private set

    init {
        idType?.let { setIDType(it) }
    }

    @ColorInt
    fun getBgColor(): Int = backgroundColor

    /**
     * Each HD dimension is raised to at least the wrapped type's pixelW/pixelH, e.g. hdWidth 0
     * with pixelW 295 gives 295; with no wrapped type, as after createFromParcel, the stored
     * values are shown unchanged.
     */
    val hDPxStr: String
        get() {
            var hdWidth = this.hdWidth
            var hdHeight = this.hdHeight
            idType?.let {
                if (hdWidth < it.pixelW) {
                    hdWidth = it.pixelW
                }
                if (hdHeight < it.pixelH) {
                    hdHeight = it.pixelH
                }
            }

            return "$hdWidth*$hdHeight" + "px"
        }
    val ordinaryPxStr: String get() = "$ordinaryWidth*$ordinaryHeight" + "px"
    fun hasBgGradient() = gradientColor0 != -1 && gradientColor1 != -1

    fun hasClothing() = clothingFlag > 0
    /**
     * Checks only the stored HD fields, not the raised values that hDPxStr shows.
     */
    fun hasHDSize() = hdWidth > 0 && hdHeight > 0
    fun hasOrdinarySize() = ordinaryWidth > 0 && ordinaryHeight > 0
    fun isFreeClothing() = clothingFlag != 1

    /**
     * Must read the eight ints in exactly the order writeToParcel writes them, after the IDType
     * fields.
     */
    override fun readFromParcel(src: Parcel) {
        super.readFromParcel(src)
        ordinaryWidth = src.readInt()
        ordinaryHeight = src.readInt()
        hdWidth = src.readInt()
        hdHeight = src.readInt()
        backgroundColor = src.readInt()
        gradientColor0 = src.readInt()
        gradientColor1 = src.readInt()
        clothingFlag = src.readInt()
    }

    fun setBgColor(@ColorInt color: Int): SaveIDType {
        backgroundColor = color

        return this
    }

    fun setBgGradientColor(gradientColor0: Int, gradientColor1: Int) {
        this.gradientColor0 = gradientColor0
        this.gradientColor1 = gradientColor1
    }

    fun setHDSize(size: Size2): SaveIDType {
        this.hdWidth = size.widthValue
        this.hdHeight = size.heightValue

        return this
    }

    fun setHasClothing(hasClothing: Boolean, isFree: Boolean): SaveIDType {
        clothingFlag = if (hasClothing) {
            if (isFree) {
                2
            } else {
                1
            }
        } else 0

        return this
    }


    fun setOrdinarySize(size: Size2): SaveIDType {
        this.ordinaryWidth = size.widthValue
        this.ordinaryHeight = size.heightValue

        return this
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeInt(ordinaryWidth)
        dest.writeInt(ordinaryHeight)
        dest.writeInt(hdWidth)
        dest.writeInt(hdHeight)
        dest.writeInt(backgroundColor)
        dest.writeInt(gradientColor0)
        dest.writeInt(gradientColor1)
        dest.writeInt(clothingFlag)
    }

    companion object CREATOR : Parcelable.Creator<SaveIDType> {
        override fun createFromParcel(parcel: Parcel): SaveIDType {
            return SaveIDType().apply {
                readFromParcel(parcel)
            }
        }

        override fun newArray(size: Int): Array<SaveIDType?> {
            return arrayOfNulls(size)
        }
    }
}
