/*
 * Holds only a constant stability value of zero, with a Compose stability annotation.
 */
package com.ralsato.common_ui.dialog.share;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ShareComposeStability {
    public static final int stability = 0;
}
