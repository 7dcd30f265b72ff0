package com.ralsato.replacesky.adapter

import android.graphics.Bitmap
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.utils.MaterialPaths
import digest.Md5Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RoundSkyAdapterTest {

    // The sky list comes from the downloaded "sky" config: a sky is paid unless its name is in
    // freeList; the album entry (0) and the picture's own sky (1) are always free.
    @Test
    fun skiesOutsideTheFreeListAreLocked() {
        val dir = FileUtils2.getExternalFileDirByName(MaterialPaths.jsDir)
        val json = """{"headUri":"http://127.0.0.1/","list":["a.jpg","b.jpg"],"freeList":["a.jpg"]}"""
        for (name in listOf("sky", "skyEn")) File(dir, Md5Helper.hash(name)).writeText(json)

        val adapter = RoundSkyAdapter(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        assertEquals(4, adapter.itemCount)
        assertFalse(adapter.isLockedAt(0))
        assertFalse(adapter.isLockedAt(1))
        assertFalse(adapter.isLockedAt(2))
        assertTrue(adapter.isLockedAt(3))
    }
}
