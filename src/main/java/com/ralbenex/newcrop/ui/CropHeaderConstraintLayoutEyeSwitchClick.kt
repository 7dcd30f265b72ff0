package com.ralbenex.newcrop.ui

/** The header's eye toggle: both callbacks get the opposite of the value captured when it was built. */
internal class CropHeaderConstraintLayoutEyeSwitchClick(
    private val isOpenCutoff: (Boolean) -> Unit,
    private val isOpenCutoffOnChange: (Boolean) -> Unit,
    private val isOpenCutoffValue: Boolean,
) : () -> Unit {
    override fun invoke() {
        isOpenCutoffOnChange(!isOpenCutoffValue)
        isOpenCutoff(!isOpenCutoffValue)
    }
}
