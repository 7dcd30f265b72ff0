package com.ralsato.common_ui.dialog.share

import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.AppSettings
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A share unlocks the save of the feature that asked for it (type 1005: cutout, 1009: blend).
@RunWith(RobolectricTestRunner::class)
class ShareUnlockTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun sharedCutoutUnlocksOnlyTheCutoutSave() {
        assertFalse(AppSettings().isCanSaveCutout)
        ShareAppUtils().unlockFeature(1005)
        assertTrue(AppSettings().isCanSaveCutout)
        assertFalse(AppSettings().isCanSaveBlend)
    }
}
