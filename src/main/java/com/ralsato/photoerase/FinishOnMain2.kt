/*
 * Closes the erase activity by calling finish on it.
 */
package com.ralsato.photoerase

class FinishOnMain2(
    private val activity: EraseActivity
){
    fun execute(){
        activity.finish()
    }
}
