package com.ralsato.knockout.newMain.ui.draft

import androidx.test.core.app.ApplicationProvider
import app.draft.DraftStore
import com.ralsato.common_ui.save.utils.HightFeaturesUtil.HightFun
import com.ralsato.material.bean.HighFunBean
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

/** The drafts tab: a saved draft is listed; a draft without a recorded app version is removed. */
@RunWith(RobolectricTestRunner::class)
class DraftScreenViewModelTest {
    private fun draft(name: String, json: String) = File(DraftStore.buildCacheDir(), name).apply {
        mkdirs()
        File(this, "$name.knockout").writeText(json)
        File(this, "thumbnail").writeBytes(byteArrayOf(1))
    }

    @Test
    fun draftsTabListsTheSavedDraft() {
        val saved = draft("cutout-100", """{"appVersion":"6.8.3"}""")
        val broken = draft("graft-200", "{}")
        // What the Application does at start, before any screen reads the fee configs.
        LitePal.initialize(ApplicationProvider.getApplicationContext())
        // The draft limits an earlier start stored (read instead of the bundled config).
        HighFunBean(HightFun.VD.name, 3).save()
        val viewModel = DraftScreenViewModel()
        viewModel.refreshAsync()
        runBlocking { viewModel.refreshJob?.join() }
        assertEquals(listOf(saved), viewModel.uiStateFlow.value.currentList.map { it.file })
        assertFalse(broken.exists())
    }
}
