/*
 * Draw node that calls drawContent and nothing else, so no press overlay is added; NoIndication
 * creates one per interaction source.
 */
package com.ralbenex.newcrop.ui.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

internal class NoIndicationNode : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        drawContent()
    }
}
