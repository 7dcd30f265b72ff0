package com.ralsato.funindividuation

import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Choosing the preferred making type: the tapped type is stored and handed back to the caller. */
@RunWith(ProvidersRunner::class)
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"])
class TypeSettingActivityTest {
    @Test
    fun tappedTypeIsSavedAndReturned() {
        val activity = Robolectric.buildActivity(TypeSettingActivity::class.java).setup().get()
        val list = activity.binding.rvDrawingType
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        assertEquals(2, FunStorage.funMakeType)
        assertEquals(1002, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("makeType", -1))
    }
}
