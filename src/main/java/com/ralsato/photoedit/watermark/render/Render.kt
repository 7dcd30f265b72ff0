/*
 * Exposes a RenderDelegate as an empty Spacer whose modifier chain carries the delegate's drawing
 * and pointer handling.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Render(
    render: RenderDelegate,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier = modifier.renderModifier(render))
}

fun Modifier.renderModifier(render: RenderDelegate): Modifier {
    return then(RenderNodeElement(render))
}
