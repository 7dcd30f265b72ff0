package com.ralsato.account.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.R
import com.ralsato.account.activity.addressview.adapter.ShadowGetJsonDataUtil
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The area-code picker loads its countries off the main thread: the list its adapter shows changes only on the main
 * thread, with the refresh that tells the list (else the list lays out rows it was not told of, or reads a list
 * half changed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ralsato.account.activity.addressview.adapter.GetJsonDataUtil"],
    shadows = [ShadowGetJsonDataUtil::class]
)
class SelectAddressActivityTest {
    @Test
    fun theCountriesReachTheListOnlyOnTheMainThread() {
        val gate = CountDownLatch(1).also { ShadowGetJsonDataUtil.gate = it }
        val activity = Robolectric.buildActivity(SelectAddressActivity::class.java).setup().get()
        val rows = activity.requireViewById<RecyclerView>(R.id.rv_main).adapter!!
        val main = shadowOf(Looper.getMainLooper())
        gate.countDown()
        // the main thread waits (runs nothing) until the load hands its result over
        val end = System.currentTimeMillis() + 10_000
        while (main.isIdle && rows.itemCount == 0 && System.currentTimeMillis() < end) Thread.sleep(5)
        assertEquals(0, rows.itemCount)
        main.runOneTask() // the handover alone
        assertEquals(ShadowGetJsonDataUtil.countries.size, rows.itemCount)
    }
}
