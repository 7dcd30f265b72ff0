/*
 * Modifier node that exposes a single SingleTouchManager to descendants under
 * singleTouchManagerLocal.
 */
package com.ralsato.knockout.touch

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.modifier.modifierLocalMapOf

class ProvideSingleTouchManagerNode(
    manager: SingleTouchManager
) : Modifier.Node(), ModifierLocalModifierNode {
    override val providedValues = modifierLocalMapOf(
        singleTouchManagerLocal to manager,
    )
    /**
     * No automatic invalidation on element updates; the element's update re-provides the value
     * itself.
     */
    override val shouldAutoInvalidate = false
}
