/*
 * Tests the share unlock and the invite sheet, with MMKV initialized before each test. The unlock
 * test reads its flags through a new AppSettings instance for every check, so each check reads the
 * settings again rather than reusing one object. The sheet test asks the sheet to show twice
 * before the main looper runs, then counts the sheets held by the fragment manager.
 */
package com.ralsato.common_ui.dialog.share

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.AppSettings
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// A share unlocks the save of the feature that asked for it (type 1005: cutout, 1009: blend).
@RunWith(RobolectricTestRunner::class)
class ShareUnlockTest {

    @Before
    fun setUp() {
        // MMKV is initialized here, before any test uses AppSettings or the sheet.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun sharedCutoutUnlocksOnlyTheCutoutSave() {
        // The cutout flag has to start false for the unlock to show, and the blend check after it
        // shows that only the asked-for feature is unlocked.
        assertFalse(AppSettings().isCanSaveCutout)
        ShareAppUtils().unlockFeature(1005)
        assertTrue(AppSettings().isCanSaveCutout)
        assertFalse(AppSettings().isCanSaveBlend)
    }

    /** The invite sheet asked to show twice before the first show has run (a double tap): it shows once. */
    @Test
    fun theInviteSheetShownTwiceAtOnceShowsOnce() {
        // The build config is set with fixed values before the sheet is created.
        com.ralsato.common_utils.DeviceBrandUtils.initBuildConfig(com.ralsato.common_utils.AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "xiaomi", languageChan = "china", mktChan = "ali"
        ))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = BottomInviteFriendsDialog()
        sheet.showInviteDialog(activity.supportFragmentManager)
        // Both calls run before the looper is idled, so neither show has been committed yet.
        sheet.showInviteDialog(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)
        // This counts every sheet of this type in the manager, so a second added copy would make
        // the count 2.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is BottomInviteFriendsDialog })
    }
}
