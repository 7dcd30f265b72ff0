/*
 * Implements DraftListener with empty success and error callbacks.
 */
package com.ralsato.cutout

import app.draft.DraftListener

class CutoutDraftListenerA : DraftListener {

    override fun onSuccess() {

    }

    override fun onError() {

    }
}
