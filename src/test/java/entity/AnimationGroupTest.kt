package entity

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Animation groups match one way: same bundle, and every sub-entry path found in the other. */
class AnimationGroupTest {

    private fun group(vararg subs: String) = AnimationGroup(BundleData("fx/anim.bundle")).apply {
        subs.forEach { subAnimations.add(BundleData(it)) }
    }

    @Test
    fun equivalenceIsSubsetOfPaths() {
        val small = group("a.bundle")
        val big = group("a.bundle", "b.bundle")
        assertTrue(small.isEquivalentTo(big))
        assertFalse(big.isEquivalentTo(small))
        assertTrue(big.isEquivalentTo(big.copy()))
        assertFalse(small.isEquivalentTo(AnimationGroup(BundleData("fx/other.bundle"))))
    }
}
