/*
 * Both tests lay out TypeSettingActivity's type list by hand and click the third row (adapter
 * position 2). The first checks the stored type and the activity's result. The second relies on
 * FunStorage.funMakeType outliving the first activity, so a fresh page marks that row.
 */
package com.ralsato.funindividuation

import android.view.View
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
        // The list gets a fixed 1080×1920 layout so its rows are bound; without it
        // findViewHolderForAdapterPosition answers null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        assertEquals(2, FunStorage.funMakeType)
        assertEquals(1002, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("makeType", -1))
    }

    /** The type tapped last time shows its check mark when the page is opened again. */
    @Test
    fun savedTypeShowsItsCheckMarkOnReopening() {
        val first = Robolectric.buildActivity(TypeSettingActivity::class.java).setup().get()
        first.binding.rvDrawingType.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        first.binding.rvDrawingType.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The first page is finished before a second opens, so the check mark can only come from
        // the stored type.
        first.finish()

        val list = Robolectric.buildActivity(TypeSettingActivity::class.java).setup().get().binding.rvDrawingType
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.iv_select)!!.visibility)
    }
}
