package com.ralsato.graft.blend.draft

import com.google.gson.Gson
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A saved draft box is read back from both key forms; a half pair of short keys is not taken. */
@RunWith(RobolectricTestRunner::class)
class GraftDraftBoxTest {

    @Before
    fun setUp() {
        // A new box reads its app version from the build config, which the app start sets.
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "google", languageChan = "china", mktChan = "ali"
        ))
    }

    @Test
    fun shortKeysGiveDirAndName() {
        val box = Gson().fromJson("""{"a":"graft/d1","b":"d1","appVersion":3}""", GraftDraftBox::class.java)
        assertEquals("graft/d1", box.dir)
        assertEquals("d1", box.draftDirName)
        assertEquals(3, box.appVersion)
    }

    @Test
    fun halfShortPairFallsBackToFullNames() {
        val box = Gson().fromJson("""{"a":"x","dir":"graft/d2","draftDirName":"d2"}""", GraftDraftBox::class.java)
        assertEquals("graft/d2", box.dir)
        assertEquals("d2", box.draftDirName)
        assertNull(Gson().fromJson("""{"a":"x"}""", GraftDraftBox::class.java).dir)
    }
}
