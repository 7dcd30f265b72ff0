/*
 * Drives EraseEffect2's startStroke, moveStroke and endStroke, then inspects the stroke history
 * through pathCount and getPathGroup. A stroke that moves is committed once, a tap that does not
 * move is dropped, and a stroke drawn under a transform is stored in source coordinates.
 */
package com.ralsato.common_utils.effect

import android.graphics.Matrix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EraseEffect2StrokeTest {
    /**
     * Radius 10 and isPendingCommit set to true are the shared starting state for every test here.
     */
    private fun effect() = EraseEffect2().apply { radius = 10f; isPendingCommit = true }

    @Test
    fun movedStrokeIsCommittedToTheHistory() {
        val effect = effect()
        effect.startStroke(0f, 0f)
        effect.moveStroke(50f, 0f)
        effect.endStroke(100f, 0f)
        // A single start–move–end sequence yields one path, both in pathCount and in the path
        // group.
        assertEquals(1, effect.pathCount)
        assertEquals(1, effect.getPathGroup().size)
    }

    @Test
    fun tapWithoutMoveIsDiscarded() {
        val effect = effect()
        effect.startStroke(5f, 5f)
        // Ending at the same point where the stroke started counts as no movement, so nothing is
        // stored.
        effect.endStroke(5f, 5f)
        assertEquals(0, effect.getPathGroup().size)
    }

    @Test
    fun strokeUnderATransformIsStoredInSourceCoordinates() {
        val effect = effect()
        effect.transform = Matrix().apply { setScale(2f, 2f) }
        effect.startStroke(0f, 0f)
        effect.moveStroke(60f, 0f)
        effect.endStroke(120f, 0f)
        // Under a 2x scale, radius 10 in view space is stored as stroke width 5 (10 / 2).
        assertEquals(5f, effect.getPathGroup()[0].strokeWidth, 0.001f)
    }
}
