package com.ralsato.selnozo

import com.ralsato.selnozo.utils.IdPhotoSpecs
import org.junit.Assert.assertEquals
import org.junit.Test

/** Spec sizes: the default spec is the one-inch photo, its millimetres giving its pixels. */
class IdPhotoSpecsTest {
    @Test
    fun defaultIsOneInchAtThreeHundredDpi() {
        val t = IdPhotoSpecs.getDefaultIDType()
        assertEquals(listOf(25, 35, 295, 413, 300), listOf(t.millimeterW, t.millimeterH, t.pixelW, t.pixelH, t.dpi))
        assertEquals(t.pixelW, IdPhotoSpecs.mmToPixels(t.millimeterW, t.dpi))
        assertEquals(t.millimeterH, IdPhotoSpecs.pixelsToMm(t.pixelH, t.dpi))
    }

    /** The Malaysia visa has the same size in the full list as in the visa list. */
    @Test
    fun malaysiaVisaInTheFullListMatchesTheVisaList() {
        val sizes = { t: com.ralsato.selnozo.utils.IDType -> listOf(t.millimeterW, t.millimeterH, t.pixelW, t.pixelH, t.dpi) }
        val visa = IdPhotoSpecs.getVisaTypes().single { it.titleResId == R.string.id_tag_malaysia_visa }
        val all = IdPhotoSpecs.getAllIdTypes().single { it.titleResId == R.string.id_tag_malaysia_visa }
        assertEquals(sizes(visa), sizes(all))
    }
}
