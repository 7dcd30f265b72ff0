/*
 * Wraps a mutable list of color ints so it can travel through a Parcel. writeToParcel writes the
 * list, and CREATOR rebuilds an instance by reading it back into a new empty list.
 */
package com.ralsato.common_ui.colorpicker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class ColorParcelable(var colorList: ArrayList<Int>) : Parcelable {
    constructor(parcel: Parcel) : this(ArrayList<Int>()) {
        // Fills the empty list from the primary constructor call, in the order writeList stored it
        // in writeToParcel.
        parcel.readList(colorList, null)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeList(colorList)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<ColorParcelable> {
        override fun createFromParcel(parcel: Parcel): ColorParcelable {
            return ColorParcelable(parcel)
        }

        override fun newArray(size: Int): Array<ColorParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
