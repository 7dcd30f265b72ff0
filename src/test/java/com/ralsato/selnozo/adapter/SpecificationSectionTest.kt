/*
 * Checks how SpecificationSection.getIdType turns a spec's pixel, millimetre and file-size strings
 * into numbers, and what it keeps when they don't parse.
 */
package com.ralsato.selnozo.adapter

import com.ralsato.selnozo.bean.SpecificationsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A spec's pixel, millimetre and file-size strings become the ID type's sizes. */
class SpecificationSectionTest {

    private fun item(pixel: String, size: String, fileSize: String) = SpecificationsItem().apply {
        titleName = "one inch"
        this.pixel = pixel
        this.size = size
        this.fileSize = fileSize
    }

    @Test
    fun specStringsGiveSizes() {
        // The expected values show that both '*' and 'x' work as separators, and that '10-30'
        // splits into a minimum and a maximum file size.
        val type = SpecificationSection(item("295*413", "25x35", "10-30")).getIdType()!!
        assertEquals(295, type.pixelW)
        assertEquals(413, type.pixelH)
        assertEquals(25, type.millimeterW)
        assertEquals(35, type.millimeterH)
        assertEquals(10, type.minFileSize)
        assertEquals(30, type.maxFileSize)
        assertEquals("one inch", type.name)
    }

    @Test
    fun badNumberKeepsDefaultsAndHeaderHasNoType() {
        // 'abc' leaves pixelW at its default 0, '35.5' still yields 35 mm, and '30' with no dash
        // leaves maxFileSize at 0.
        val type = SpecificationSection(item("295*abc", "35.5*45", "30")).getIdType()!!
        assertEquals(0, type.pixelW)
        assertEquals(35, type.millimeterW)
        assertEquals(0, type.maxFileSize)
        assertNull(SpecificationSection("Popular").getIdType())
    }
}
