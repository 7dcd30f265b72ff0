package com.ralsato.batchmatting

import androidx.test.core.app.ApplicationProvider
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening the batch cutout spends one of the "batch_cutout_import" fee point's free uses, never below none. */
@RunWith(RobolectricTestRunner::class)
class BatchImportQuotaTest {
    /** One free use left, every other pool empty */
    private fun config(freeLeft: Int) = FeeConfig(
        "batch_cutout_import", false, false, 1, 0f, 0, 0, false, 0, 0, 0, 0, 0, 0,
        freeLeft, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    )

    @Test
    fun importSpendsOneFreeUseAndStopsAtNone() = runBlocking {
        DatabaseProvider.init(ApplicationProvider.getApplicationContext())
        val repository = DatabaseProvider.getFeeConfigRepository()
        initUiFeeCheck()
        assertNull(repository.getFeeConfigByFeePoint("batch_cutout_import"))

        DatabaseProvider.database.feeDao.insert(config(1))
        initUiFeeCheck()
        var stored = repository.getFeeConfigByFeePoint("batch_cutout_import")!!
        assertEquals(0, stored.freeAvailableCount)
        assertEquals(1, stored.usedCount)

        initUiFeeCheck()
        stored = repository.getFeeConfigByFeePoint("batch_cutout_import")!!
        assertEquals(0, stored.freeAvailableCount)
        assertEquals(1, stored.usedCount)
    }
}
