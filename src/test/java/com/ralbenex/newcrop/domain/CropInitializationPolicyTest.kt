package com.ralbenex.newcrop.domain

import androidx.compose.ui.unit.IntSize
import org.junit.Assert.assertEquals
import org.junit.Test

/** Large originals are scaled to at most 64M pixels and 9999 px a side, keeping their ratio. */
class CropInitializationPolicyTest {
    @Test
    fun halvesUntilThePixelCountFits() {
        assertEquals(IntSize(8000, 4000), CropInitializationPolicy.normalizeOriginSize(16000, 8000))
    }

    @Test
    fun capsTheLongSideAt9999() {
        assertEquals(IntSize(9999, 500), CropInitializationPolicy.normalizeOriginSize(20000, 1000))
    }
}
