/*
 * Runs LongPicturesSaveFragment.isFunUseLock three times on one fee point and checks the result at
 * each stage. With no FeeConfig row the call returns false. After a row with one free use is
 * stored, the next call also returns false and sets usedCount to 1. A third call then returns
 * true. The calls must stay in this order, because each one reads the row the previous call
 * updated.
 */
package com.ralsato.longpictures

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.ralsato.longpictures.fragment.save.LongPicturesSaveFragment
import com.ralsato.longpictures.fragment.save.isFunUseLock
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The save screen's fee gate: open without a config, one free use spent, then held back. */
@RunWith(RobolectricTestRunner::class)
class LongPicturesSaveGateTest {
    private val point = "long_pictures_save_pixel_num"

    /** [freeLeft] free uses, every other pool empty, no VIP screen. */
    private fun config(freeLeft: Int) = FeeConfig(
        point, false, false, 1, 0f, 0, 0, false, 0, 0, 0, 0, 0, 0,
        freeLeft, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    )

    @Test
    fun saveIsHeldBackOnceTheFreeUseIsSpent() = runBlocking {
        // Utils, MMKV and DatabaseProvider are set up before the fragment is built and before
        // feeDao or the repository is used below.
        Utils.init(ApplicationProvider.getApplicationContext<android.app.Application>())
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        DatabaseProvider.init(ApplicationProvider.getApplicationContext())
        val fragment = LongPicturesSaveFragment()
        assertFalse(fragment.isFunUseLock(Ref.BooleanRef().apply { element = true }, point, true, true))

        DatabaseProvider.database.feeDao.insert(config(1))
        assertFalse(fragment.isFunUseLock(Ref.BooleanRef().apply { element = true }, point, true, true))
        // Reading the row back shows that the allowed call recorded one use. With freeLeft 1,
        // nothing is left, so the next call locks.
        assertEquals(1, DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint(point)!!.usedCount)

        assertTrue(fragment.isFunUseLock(Ref.BooleanRef().apply { element = true }, point, true, true))
    }
}
