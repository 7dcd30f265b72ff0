/*
 * Indication factory whose every node only draws the content, with no pressed, hovered or focused
 * overlay.
 */
package com.ralbenex.newcrop.ui.common

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

// Indication that draws the content without any press feedback.
object NoIndication : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode = NoIndicationNode()

    /**
     * Identity equality with a fixed hash makes every reference to this single object compare
     * equal.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -1
}
