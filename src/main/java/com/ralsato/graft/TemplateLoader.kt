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

/** The editor's part of a template opened with it, once its layers are the render content's. */
internal fun BlendActivity.applyTemplateOnMain() = finishTemplateLoad()
