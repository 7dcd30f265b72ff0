/*
 * Marks the util as busy by passing true to its callback's setProcessing.
 */
package com.ralsato.common_ui.imageSeparation

fun ImageSegUtil1.markAnalysing() {
    callBack.setProcessing(true)
}
