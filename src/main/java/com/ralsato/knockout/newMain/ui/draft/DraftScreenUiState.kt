/*
 * Immutable draft-screen state: edit mode, tag text, VIP flag, the draft items shown and whether
 * select-all is shown.
 */
package com.ralsato.knockout.newMain.ui.draft

import androidx.compose.ui.text.AnnotatedString
import com.ralsato.knockout.pager.draft.DraftAdapter

data class DraftScreenUiState(
    val isEdit: Boolean = false,
    val tvDraftTag: AnnotatedString = AnnotatedString(""),
    val isVip: Boolean = false,
    val currentList: List<DraftAdapter.DraftItem> = listOf(),
    val showSelectAll: Boolean = true,
)
