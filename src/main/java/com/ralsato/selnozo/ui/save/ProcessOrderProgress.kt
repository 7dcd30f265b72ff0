package com.ralsato.selnozo.ui.save

/** Shows the count of images saved so far in the save progress dialog. */
class ProcessOrderProgress(private val dialog: SaveProgressDialog) : (Int) -> Unit {
    override fun invoke(saved: Int) {
        dialog.setProgress(saved)
    }
}
