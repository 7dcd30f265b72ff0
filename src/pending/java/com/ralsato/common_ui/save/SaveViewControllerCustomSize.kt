/*
 * Applies a custom width and height, sending large sizes through the save config's detection check
 * first. Every branch calls applyCustomSize. When detection fails, the selection moves off the
 * size, draft and name groups, the VIP screen opens, and detection is marked done after 200 ms.
 */
package com.ralsato.common_ui.save

import kotlin.math.max
import kotlinx.coroutines.delay
import app.config4.ComponentNavigator

/**
 * Applies a custom size; large sizes first go through the detection check and,
 * when it fails, the size option selection is reset.
 */
internal suspend fun SaveViewController.detectCustomSize(w: Int, h: Int) {
    val maxSize = max(w, h)
    // For example, 1200x1800 gives maxSize 1800 and goes on to detection, while 1499x800 is
    // applied at once.
    if (maxSize < 1500) {
        applyCustomSize(w, h)
        return
    }
    val saveConfigCaps = saveConfig()
    if (!saveConfigCaps.isDetectionEnabled()) {
        applyCustomSize(w, h)
        return
    }
    val detect = saveConfigCaps.checkDetection()
    val enabled = !detect
    setCustomSizeEnabled(enabled)
    if (detect) {
        applyCustomSize(w, h)
    } else {
        binding.sizeGroupId.isSelected = false
        binding.draftGroupId.isSelected = false
        binding.nameGroupId.isSelected = false
        // Falls back to clOrdinary when nothing is selected, or when the selection was one of the
        // three groups just cleared.
        val select = selectedSizeView() ?: binding.clOrdinary
        if (select.id == binding.sizeGroupId.id || select.id == binding.draftGroupId.id || select.id == binding.nameGroupId.id) {
            binding.clOrdinary.isSelected = true
        } else if (!select.isSelected) {
            select.isSelected = true
        }
        applyCustomSize(w, h)
        ComponentNavigator.openVipWithFlag("保存页_自定义", true)
        delay(200)
        saveConfig().setDetectionDone(true)
    }
}
