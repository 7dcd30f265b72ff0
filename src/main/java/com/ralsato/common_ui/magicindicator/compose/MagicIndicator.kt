/*
 * An empty Spacer carries a MagicIndicatorElement chained after the caller's modifier, so anything
 * beyond the empty box comes from the node that this element creates.
 */
package com.ralsato.common_ui.magicindicator.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MagicIndicator(
    modifier: Modifier,
    textList: List<String>,
    style: MagicIndicatorStyle = MagicIndicatorStyle.Default,
    selectedIndex: Int,
    onIndicatorClick: (idx: Int, title: String) -> Unit
) = Spacer(
    modifier = modifier.then(
        other = MagicIndicatorElement(
            textList = textList,
            style = style,
            selectedIndex = selectedIndex,
            onIndicatorClick = onIndicatorClick
        )
    )
)
