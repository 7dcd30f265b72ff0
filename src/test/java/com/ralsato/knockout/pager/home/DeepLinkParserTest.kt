/*
 * These tests feed parseDeepLink strings of "key:value" segments joined by "_gap_". They expect a
 * name-to-category pair, or null.
 */
package com.ralsato.knockout.pager.home

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A deep link's "name" routes only together with its "category"; a later segment wins. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {
    @Test
    fun nameAndCategoryMakeTheRoute() {
        // "blend" is replaced by the later "cutout", and the pair comes back as (name, category).
        assertEquals("cutout" to "7", DeepLinkParser.parseDeepLink("name:blend_gap_category:7_gap_name:cutout"))
    }

    @Test
    fun aMissingPartRoutesNowhere() {
        assertNull(DeepLinkParser.parseDeepLink("name:cutout"))
        // A "name" segment with no value counts as missing.
        assertNull(DeepLinkParser.parseDeepLink("category:7_gap_name"))
        assertNull(DeepLinkParser.parseDeepLink(null))
    }
}
