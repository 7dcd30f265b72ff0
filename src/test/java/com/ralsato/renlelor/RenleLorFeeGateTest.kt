package com.ralsato.renlelor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.renlelor.page.RenleLorPage
import com.ralsato.renlelor.page.runFeeGatedAction
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AI painting's fee point as the create button asks it: a use left lets the prompt go on (spent later, not here); none left holds it back. */
@RunWith(RobolectricTestRunner::class)
class RenleLorFeeGateTest {
    private val point = "ai_painting_num"

    private fun config(freeLeft: Int) = FeeConfig(
        point, false, false, 1, 0f, 0, 0, false, 0, 0, 0, 0, 0, 0,
        freeLeft, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    )

    /** DatabaseProvider's database is built once and kept across tests: the fee point is put back as the test found it, for the tests after it. */
    private var found: FeeConfig? = null

    @After
    fun putBack() {
        runBlocking { DatabaseProvider.database.feeDao.run { found?.let { insert(it) } ?: query(point)?.let { delete(it) } } }
    }

    @Test
    fun noUseLeftHoldsThePromptBack() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        DatabaseProvider.init(app)
        found = DatabaseProvider.database.feeDao.query(point)
        val page = RenleLorPage()
        DatabaseProvider.database.feeDao.insert(config(1))
        assertFalse(page.runFeeGatedAction(Ref.BooleanRef().apply { element = true }, point, true, false, ""))
        assertEquals(0, DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint(point)!!.usedCount)

        DatabaseProvider.getFeeConfigRepository().updateFeeConfig(config(0))
        assertTrue(page.runFeeGatedAction(Ref.BooleanRef().apply { element = true }, point, true, false, ""))
    }
}
