package com.ralsato.knockout.newMain.ui.search

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.BaseApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The search screen: a home function is found by the name typed into SearchActivity. */
@RunWith(com.ralsato.knockout.ProvidersRunner::class)
@Config(application = com.ralsato.knockout.BaseApp::class)
class SearchActivityTest {
    @Test
    fun typedNameFindsTheHomeFunction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        MMKV.initialize(app)
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val model = activity.searchViewModel
        // The function list loads on a background thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.stateFlow.value.functionData.allFunctionList.isNotEmpty()) break
            Thread.sleep(50)
        }
        val name = app.getString(com.ralsato.knockout.R.string.home_fun_btn_collage)
        model.setSearchText(name)
        model.onSearchTextChanged(name)
        assertTrue(model.stateFlow.value.funcBeans.any { it.id == "home_fun_collage" })
        // Destroyed and its last posts run, so no Compose dispatch is left pending for the next test class.
        controller.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
