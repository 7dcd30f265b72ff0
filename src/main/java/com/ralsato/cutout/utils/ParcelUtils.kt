/*
 * Converts a Parcelable into raw Parcel bytes and turns such bytes back into a Parcel that is
 * ready to be read from the start.
 */
package com.ralsato.cutout.utils

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic

object ParcelUtils {

    @JvmStatic
    fun parcelToBytes(parcelable: Parcelable): ByteArray {
        val obtain = Parcel.obtain()
        obtain.setDataPosition(0)
        parcelable.writeToParcel(obtain, 0)
        val bytes = obtain.marshall()
        obtain.recycle()
        return bytes

    }

    @JvmStatic
    fun bytesToParcel(parcelBytes: ByteArray): Parcel {
        val obtain = Parcel.obtain()
        obtain.unmarshall(parcelBytes, 0, parcelBytes.size)
        // unmarshall leaves the position at the end of the data, so it is rewound for reads, and
        // the caller must recycle the returned Parcel.
        obtain.setDataPosition(0)
        return obtain
    }
}
