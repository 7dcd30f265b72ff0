package com.ralsato.replacesky.adapter

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.utils.MaterialPaths
import digest.Md5Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    // A row scrolled away while its sky downloads is bound to another sky that is downloading
    // too; the first download ending leaves the row's progress bar to the sky it now shows.
    @Test
    fun aDownloadEndingAfterItsRowWasRecycledKeepsTheNewSkysProgressBar() {
        val json = """{"headUri":"http://127.0.0.1:1/","list":["a.jpg","b.jpg"],"freeList":[]}"""
        for (name in listOf("sky", "skyEn")) File(FileUtils2.getExternalFileDirByName(MaterialPaths.jsDir), Md5Helper.hash(name)).writeText(json)
        val adapter = RoundSkyAdapter(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(2))
        adapter.bindViewHolder(holder, 2)
        adapter.bindViewHolder(holder, 3)
        val binding = holder.dataBinding!!
        val fileA = File(FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir), "a.jpg")
        CachedImageConsumer(fileA, adapter, binding, adapter.getItem(2)).accept(true)
        assertEquals(View.VISIBLE, binding.pbDownloadBar.visibility)
    }
}
