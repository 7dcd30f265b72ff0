/*
 * Interaction source that drops every interaction, so anything given it sees no press, focus or
 * hover.
 */
package com.ralbenex.newcrop.ui.common

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoRippleInteractionSource : MutableInteractionSource {
    /**
     * Collectors get an empty flow that completes at once.
     */
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) = Unit

    /**
     * Returns true while discarding the interaction.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}
