package com.ralsato.account

import androidx.lifecycle.ViewModelProvider
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.viewmodel.VipPageViewModel
import com.ralsato.photoedit.waitFrames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The membership page from the Mine tab's VIP card, with no server and no product list that a sync
 * left: the page lists the app's bundled products (res/raw/allpl.json), as the JSON gives them, and its
 * product row draws each one's name, title and subtitle.
 */
@RunWith(RobolectricTestRunner::class)
class MineMembershipTest {
    /** The membership page, ended after the test: its loading spinner, if left turning, runs the next test's frames without end. */
    private var vip: ActivityController<OpenVipActivity>? = null

    @After
    fun end() {
        vip?.run { pause().stop().destroy() }
    }

    @Test
    fun vipCardOpensTheMembershipPageWithTheBundledProducts() {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_open_vip))
        val intent = shadowOf(MineTab.app).nextStartedActivity
        assertEquals(OpenVipActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(OpenVipActivity::class.java, intent).setup().also { vip = it }.get()
        val model = ViewModelProvider(page)[VipPageViewModel::class.java]
        val end = System.currentTimeMillis() + 20_000
        while (model.uiState.value.productItems.isEmpty() && System.currentTimeMillis() < end) MineTab.idle(500)

        assertFalse(page.isFinishing)
        assertEquals(listOf("Month" to 12.0, "Year" to 68.0, "Forever" to 128.0),
            model.uiState.value.productItems.map { it.subject to it.price })
        assertEquals("Month", model.uiState.value.selectProduct?.subject)

        // the row is a lazy list: its items come on screen only when a frame is drawn
        waitFrames(page, "the product row") { "Month" in MineTab.texts(page) }
        val shown = MineTab.texts(page)
        for (text in listOf("Month", "Monthly membership", "Renews every month", "Year", "Yearly membership", "Forever", "Lifetime membership"))
            assertTrue("$text not shown in $shown", text in shown)
    }
}
