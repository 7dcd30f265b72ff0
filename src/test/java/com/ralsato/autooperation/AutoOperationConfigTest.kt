/*
 * Checks that reporting the user tags a second time with nothing changed logs no "进入" entry. The
 * test clears the MMKV store, then runs updateLastGrowthTag and updateTagsByUser once so the tags
 * are stored. It then installs a logger proxy and repeats the same two calls in the same order.
 * Any logWithTrace call whose last extra is "进入" counts as an entry.
 */
package com.ralsato.autooperation

import analytics.Analytics
import analytics.Logger2
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user tags: each report compares a tag with the last one stored for that same tag. */
@RunWith(RobolectricTestRunner::class)
class AutoOperationConfigTest {
    /**
     * A channel whose user data load always succeeds, which finds no discount and ignores tag
     * updates, so only AutoOperationConfig's own comparison runs.
     */
    private val channel = object : ChannelAutoOperation {
        override fun loadUpdateUserData(onSuccess: Function0<Unit>, onFailed: Function0<Unit>) = onSuccess()
        override fun findDiscount(tagsMap: Map<String, TagConfig>, configBean: RemoteBean?, isDiscountPayFlag: Boolean, discountLevel: Int): Configs.PackageDiscount? = null
        override fun resolveDiscount(tagsMap: Map<String, TagConfig>, configBean: RemoteBean?): Configs.PackageDiscount? = null
        override fun updateTags(tagsMap: Map<String, TagConfig>, localBean: StabilityMarker?) {}
    }

    @After
    fun noLogger() {
        // Analytics.logger is global, so it is reset after each test to keep the proxy from
        // catching later tests' logs.
        Analytics.logger = null
    }

    /** Unchanged tags report no new entry, whichever tag was stored last. */
    @Test
    fun unchangedTagsReportNoEntry() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Clearing the store makes the first pass below store every tag fresh.
        AutoOperationConfig.getMmkv().clearAll()
        AutoOperationConfig.updateLastGrowthTag()
        AutoOperationConfig.updateTagsByUser(channel, StabilityMarker())

        val entries = mutableListOf<String>()
        // A dynamic proxy over Logger2 records the first argument of each matching logWithTrace
        // call and returns null for every method.
        Analytics.logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Logger2::class.java)) { _, m, a ->
            if (m.name == "logWithTrace" && (a[3] as Array<*>).last() == "进入") entries += a[0] as String
            null
        } as Logger2
        AutoOperationConfig.updateLastGrowthTag()
        AutoOperationConfig.updateTagsByUser(channel, StabilityMarker())
        assertEquals(emptyList<String>(), entries)
    }
}
