/*
 * Draws a clickable icon inside an AnimatedVisibility scope. The drawable reflects the cutoff flag
 * captured when this instance was built. A click passes the negated flag to both callbacks, so the
 * caller's state and the listener flip together.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralsato.common_ui.R

class CutoffToggleIcon(
        isOpenCutoffValue: Boolean,
        isOpenCutoffOnChange: (Boolean) -> Unit,
        isOpenCutoff: (Boolean) -> Unit
    ) {
    private val isOpenCutoffValue = isOpenCutoffValue

    private val isOpenCutoffOnChange = isOpenCutoffOnChange

    private val isOpenCutoff = isOpenCutoff

    /**
     * As an extension on AnimatedVisibilityScope, this can only be called from AnimatedVisibility
     * content.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val cutoffToggleIcon = painterResource(
            id = if (isOpenCutoffValue) R.drawable.ic_cutoff_show_black else R.drawable.ic_cutoff_dismiss_black
        )

        // The click lambda is remembered with the flag and both callbacks as keys, so it is
        // rebuilt when any of them changes.
        Image(
            painter = cutoffToggleIcon,
            contentDescription = "",
            modifier = Modifier
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .clickable(
                    onClick = remember(
                        *arrayOf(
                            isOpenCutoffOnChange,
                            isOpenCutoffValue,
                            isOpenCutoff
                        )
                    ) {
                        {
                            // Both calls receive the negation of the captured value. A second
                            // click before recomposition therefore sends the same value again.
                            isOpenCutoffOnChange.invoke(!isOpenCutoffValue)
                            isOpenCutoff.invoke(!isOpenCutoffValue)
                        }
                    }
                )
        )
    }
}
