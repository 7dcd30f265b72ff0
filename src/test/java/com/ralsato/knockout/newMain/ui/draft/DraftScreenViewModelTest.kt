package com.ralsato.knockout.newMain.ui.draft

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.draft.DraftStore
import com.ralsato.common_ui.save.utils.HightFeaturesUtil.HightFun
import com.ralsato.material.bean.HighFunBean
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.TypeTokenUtils
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The drafts tab: a saved draft is listed; a draft without a recorded app version is removed; a
 * selected draft is copied while a free copy is left, and not once the copies are spent.
 */
@RunWith(RobolectricTestRunner::class)
class DraftScreenViewModelTest {
    /** The drafts folder (files/draft) is the one the editors save drafts in. */
    private fun draft(name: String, json: String) = File(DraftStore.rootDir, name).apply {
        mkdirs()
        File(this, "$name.knockout").writeText(json)
        File(this, "thumbnail").writeBytes(byteArrayOf(1))
    }

    /** The draft folder outlives a test (its path is kept once built): each test starts with none. */
    @Before
    fun appContext() = com.ralsato.common_utils.BaseApp().onCreate(ApplicationProvider.getApplicationContext())

    @After
    fun removeDrafts() {
        DraftStore.rootDir.deleteRecursively()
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

    @Test
    fun copyingTheSelectedDraftSpendsTheFreeCopy() {
        val saved = draft("cutout-300", """{"appVersion":"6.8.3"}""")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        LitePal.initialize(context)
        HighFunBean(HightFun.VD.name, 3).save()
        MMKV.initialize(context)
        // As at startup, before the database's first build reads a bundled file through utilcode on an IO thread (utilcode
        // finding the app there fails its lifecycle class for every later test).
        com.blankj.utilcode.util.Utils.init(ApplicationProvider.getApplicationContext())
        DatabaseProvider.init(context)
        val fees = DatabaseProvider.getFeeConfigRepository()
        // The fee config the remote config gives: one free draft copy.
        val oneFree = TypeTokenUtils.getGson().fromJson("""{"feePoint":"draft_copy","freeAvailableCount":1}""", FeeConfig::class.java)
        runBlocking { DatabaseProvider.database.feeDao.insert(oneFree) }
        val viewModel = DraftScreenViewModel()
        fun copySelected(): List<File> {
            viewModel.refreshAsync()
            runBlocking { viewModel.refreshJob?.join() }
            viewModel.toggleItemSelect(viewModel.uiStateFlow.value.currentList.single { it.file == saved })
            viewModel.copySelectItem()
            for (i in 0 until 1000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (viewModel.uiStateFlow.value.currentList.none { it.selected }) break
                Thread.sleep(20)
            }
            return viewModel.uiStateFlow.value.currentList.map { it.file }
        }
        val afterCopy = copySelected()
        val copy = afterCopy.first()
        assertEquals(2, afterCopy.size)
        assertTrue(copy.name.startsWith("cutout-") && copy != saved)
        assertTrue(File(copy, "cutout-300.knockout").readText().contains("6.8.3"))
        assertEquals(0, runBlocking { fees.getFeeConfigByFeePoint("draft_copy") }!!.freeAvailableCount)
        // No copy is left: the copy is refused and nothing new is written.
        val drafts = DraftStore.rootDir.list()!!.size
        assertEquals(2, copySelected().size)
        assertEquals(drafts, DraftStore.rootDir.list()!!.size)
    }
}
