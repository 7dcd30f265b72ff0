/*
 * Each test builds a SearchViewModel after the same start-up as the app (BaseApp, then MMKV) and
 * seeds its state with two home functions. It then drives the model through its public calls and
 * reads the result from stateFlow. setSearchText stores the text. onSearchTextChanged fills
 * funcBeans with the matches, and applySearchFunction opens the result layout for a material type.
 * The page request carries a version, which clearMatchingId must name before it drops the request.
 */
package com.ralsato.knockout.newMain.ui.search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.BaseApp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: typed text finds a function by its name; picking a material type opens its result page once. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val cutout = SearchFunction(0, 0, "home_fun_cutout", "Smart Cutout", SearchFunctionType.FUNCTION_TYPE_HOME)
    private val collage = SearchFunction(0, 0, "home_fun_collage", "Collage", SearchFunctionType.FUNCTION_TYPE_HOME)
    private lateinit var model: SearchViewModel

    @Before
    fun start() {
        // What the Application does at start.
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        MMKV.initialize(app)
        model = SearchViewModel()
        // The functions are written straight into state rather than loaded, so every test sees
        // only these two. splitByFunctionType files them under their type.
        model.state.update { it.copy(functionData = SearchFunctionData.splitByFunctionType(listOf(cutout, collage))) }
    }

    @Test
    fun typedTextFindsTheFunctionByName() {
        // Upper-case "CUT" must still find "Smart Cutout" first and leave Collage out, so the
        // match ignores case.
        model.setSearchText("CUT")
        model.onSearchTextChanged("CUT")
        val found = model.stateFlow.value.funcBeans
        assertEquals(cutout, found.first())
        assertFalse(found.contains(collage))
    }

    @Test
    fun stickerResultPageIsRequestedOnce() {
        model.setSearchText("cat")
        model.applySearchFunction(functionType = SearchFunctionType.FUNCTION_TYPE_STICKER)
        val state = model.stateFlow.value
        assertTrue(state.showSearchResultLayout)
        assertEquals(1, state.searchResultTargetPage)
        // A version one behind the current request leaves the target page in place. Only the
        // current version clears it, so a late clear for an older request cannot drop a newer one.
        model.clearMatchingId(state.searchResultPageRequestVersion - 1)
        assertEquals(1, model.stateFlow.value.searchResultTargetPage)
        model.clearMatchingId(state.searchResultPageRequestVersion)
        assertNull(model.stateFlow.value.searchResultTargetPage)
    }
}
