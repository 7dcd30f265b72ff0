/*
 * Loads the bundled spec config through IDPhotoSource and checks the group order, the item order,
 * one parsed passport spec and the head items.
 */
package com.ralsato.selnozo.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.BaseApp
import com.ralsato.selnozo.adapter.SpecificationSection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bundled spec config: its class library in title order after the popular group, which holds the hot titles. */
@RunWith(RobolectricTestRunner::class)
class IDPhotoSourceTest {
    @Test
    fun bundledSpecsGroupUnderTheirTitles() {
        // BaseApp is started and clearInstance is called before getInstance, so the source checked
        // here is the one built at this point rather than any earlier instance.
        BaseApp().onCreate(ApplicationProvider.getApplicationContext<Application>())
        IDPhotoSource.clearInstance()
        val source = IDPhotoSource.getInstance()

        val groups = source.getSpecGroups()
        // Popular sizes leads, then the remaining groups in order. getHeadItems lists those
        // remaining groups without the popular one.
        assertEquals(listOf("Popular sizes", "Common", "Travel"), groups.map { it.title })
        assertEquals(listOf("One inch", "Two inch", "Passport"), groups[0].items.map { it.titleName })
        assertEquals(listOf("Passport", "Visa"), groups[2].items.map { it.titleName })
        val passport = SpecificationSection(groups[2].items[0]).getIdType()!!
        assertEquals(listOf(390, 567, 33, 48), listOf(passport.pixelW, passport.pixelH, passport.millimeterW, passport.millimeterH))
        assertEquals(listOf("Common", "Travel"), source.getHeadItems().map { it.name })
    }
}
