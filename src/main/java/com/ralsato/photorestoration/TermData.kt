/*
 * Keeps a per-period usage count capped by maxCount and stores it as a Parcelable under one key in
 * AppSettings storage. load returns the stored copy, or a fresh instance with count 0 and maxCount
 * 3. Both refresh and addAndSave first call checkExpiredAndUpdate, which zeroes the count once the
 * current time passes expireDate.
 */
package com.ralsato.photorestoration

import android.os.Parcel
import android.os.Parcelable
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.picub.nextExpireDate
import java.util.Date

class TermData() : Parcelable {
    /**
     * At the default Long.MAX_VALUE, the current time can never exceed this value, so the count is
     * not reset.
     */
    private var expireDate: Long = Long.MAX_VALUE
    var maxCount: Int = 3
        private set
    private var count: Int = 0

    suspend fun refresh(): TermData {
        maxCount = getRemoteMaxCount()
        checkExpiredAndUpdate()
        return this
    }

    /**
     * The count is written back only on success. With maxCount 3: count 2 becomes 3, is saved, and
     * the call returns true. The next call finds 3 < 3 false and returns false without saving.
     */
    fun addAndSave(): Boolean {
        checkExpiredAndUpdate()
        return if (count < maxCount) {
            count ++
            save()
            true
        } else {
            false
        }
    }

    private suspend fun getRemoteMaxCount(): Int {
        return maxCount
    }

    private fun checkExpiredAndUpdate() {
        if (System.currentTimeMillis() > expireDate) {
            count = 0
            // The expiry moves to the millis of Date().nextExpireDate(), which starts a new
            // period.
            expireDate = Date().nextExpireDate().time
        }
    }

    private fun save() {
        AppSettings().storage.encode(KEY, this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The write order here (count, expireDate, maxCount) must match the read order in the
        // Parcel constructor, or the fields come back swapped.
        out.writeInt(count)
        out.writeLong(expireDate)
        out.writeInt(maxCount)
    }

    constructor(ins: Parcel) : this() {
        this.count = ins.readInt()
        this.expireDate = ins.readLong()
        this.maxCount = ins.readInt()
    }

    companion object {
        private const val KEY = "PhotoRestorationTermData"

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TermData> = object : Parcelable.Creator<TermData> {
            override fun createFromParcel(ins: Parcel) = TermData(ins)
            override fun newArray(size: Int) = arrayOfNulls<TermData>(size)
        }

        fun load(): TermData {
            return AppSettings().storage.decodeParcelable(KEY, TermData::class.java) ?:
            TermData()
        }
    }
}
