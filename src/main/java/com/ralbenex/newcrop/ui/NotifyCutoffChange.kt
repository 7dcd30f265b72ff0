/*
 * Callback that sends the negation of the captured cutoff value to both listeners, the change
 * listener first.
 */
package com.ralbenex.newcrop.ui

class NotifyCutoffChange(
    private val isOpenCutoffOnChange: (Boolean) -> Unit,
    private val isOpenCutoffValue: Boolean,
    private val isOpenCutoff: (Boolean) -> Unit
) :
    () -> Unit {
    override fun invoke() {
        isOpenCutoffOnChange(!isOpenCutoffValue)
        isOpenCutoff(!isOpenCutoffValue)
    }

}
