/*
 * Public entry points: one modifier supplies a manager to a subtree, and another makes a node
 * compete for that manager's exclusive touch lock.
 */
package com.ralsato.knockout.touch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

/**
 * Used when no ancestor provides a manager.
 */
val singleTouchManagerLocal: ProvidableModifierLocal<SingleTouchManager> =
    modifierLocalOf {
        createDefaultManager()
    }

private fun createDefaultManager(): SingleTouchManager {
    return SingleTouchManager(
        tag = ::globalTag
    )
}

/**
 * Ignores its argument, so every default manager logs under the same tag.
 */
private fun globalTag(manager: SingleTouchManager): String {
    return "GlobalSingleTouchManager"
}

@Composable
fun Modifier.provideSingleTouchManager(): Modifier {
    // Remembering keeps the same manager across recompositions, so the element stays equal and the
    // node is not updated.
    val manager = remember {
        SingleTouchManager()
    }
    return this then ProvideSingleTouchManagerElement(manager)
}

/**
 * The caller owns this manager and may pass the same one to several subtrees.
 */
fun Modifier.provideSingleTouchManager(manager: SingleTouchManager): Modifier {
    return this then ProvideSingleTouchManagerElement(manager)
}

fun Modifier.singleTouchConsumer(
    tag: String? = null,
    ignorableConsumed: Boolean = false,
): Modifier {
    return this then SingleTouchConsumerElement(tag, ignorableConsumed)
}
