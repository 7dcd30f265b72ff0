package com.ralsato.graft

/**
 * The draft is cleared and loading hidden only after finishEditing returns.
 */
internal fun BlendActivity.finishTemplateLoad() {
    toast(R.string.label_double_click_replace_fg)
    showMoveCropGuide()
    clearDraft()
    hideLoad()
}
