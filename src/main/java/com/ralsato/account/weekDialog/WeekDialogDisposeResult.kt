/*
 * Returned from the dialog's DisposableEffect, so that the dialog leaving composition calls
 * ChannelPayHelper.reserved().
 */
package com.ralsato.account.weekDialog

import androidx.compose.runtime.DisposableEffectResult
import com.ralsato.account.fragment.ChannelPayHelper

class WeekDialogDisposeResult : DisposableEffectResult {
    override fun dispose() {
        ChannelPayHelper.reserved()
    }
}
