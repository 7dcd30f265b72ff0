/*
 * Closes the erase activity; CropAndSave runs it on the main thread when decoding fails.
 */
package com.ralsato.photoerase

class FinishOnMain(private val activity: EraseActivity) {
    fun execute() {
        activity.finish()
    }
}
