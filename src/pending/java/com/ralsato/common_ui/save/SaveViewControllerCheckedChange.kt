/*
 * Handles a change of the selected save option and moves the selection back to the previous view
 * when the new choice is locked. Only the HD and upgrade branches can report a lock, and each also
 * stores that result in hdState or sizeState. The size, draft and name branches may open the save
 * dialog but return false on every path. On a lock, payment callbacks are registered before the
 * selection flips back, and pendingCheckedId is cleared on every call.
 */
package com.ralsato.common_ui.save

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.SelectConstraintLayout
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SaveViewController.handleCheckedChange(
    currentView: SelectConstraintLayout,
    lastView: SelectConstraintLayout,
) {
    // Decides off the main thread whether the tapped option needs VIP and the selection must revert
    val needVip = withContext(Dispatchers.IO) {
        when (currentView.id) {
            // HD is marked as the last click. The branch reports a lock only when canUseHd() is
            // true and checkHdUnlock(true) returns false.
            binding.saveOptions.id, binding.hdChecked.id -> {
                saveConfig.isLastClickHd = true
                if (saveConfig.canUseHd()) {
                    val result = saveConfig.checkHdUnlock(true)
                    hdState = !result
                    !result
                } else false
            }

            binding.sizeGroup.id, binding.draftGroup.id, binding.nameGroup.id -> {
                LogUtils.e("text_fxr", "saveConfig.isLastClickHdL:${saveConfig.isLastClickHd}")
                // After an HD click, the flag is cleared and the dialog opens if the previous view
                // is clOrdinary, or else only if requiresVip() is true. Without a prior HD click,
                // the dialog always opens.
                if (saveConfig.isLastClickHd) {
                    LogUtils.e("text_fxr", "====")
                    saveConfig.isLastClickHd = false
                    if (lastView.id == binding.clOrdinary.id) {
                        LogUtils.e("text_fxr", "====1")
                        showVipDialog(lastView)
                        return@withContext false
                    } else {
                        return@withContext if (saveConfig.requiresVip()) {
                            LogUtils.e("text_fxr", "====2")
                            showVipDialog(lastView)
                            false
                        } else {
                            false
                        }
                    }
                } else {
                    showVipDialog(lastView)
                    return@withContext false
                }
            }

            binding.upgradeSubtitle.id -> {
                saveConfig.isVipPending = true
                val unlocked = saveConfig.isSizeUnlocked()
                sizeState = !unlocked
                !unlocked
            }

            else -> false
        }
    }

    if (needVip) {
        // Success and dismiss set payState to false, while pay and cancel set it to true.
        ShareAppUtils.setPayCallback { payState = true }
        ShareAppUtils.setSuccessCallback { payState = false }
        ShareAppUtils.setCancelCallback { payState = true }
        ShareAppUtils.setDismissCallback { payState = false }

        currentView.isSelected = false
        lastView.isSelected = true
    }
    pendingCheckedId = null
}

private suspend fun SaveViewController.showVipDialog(lastView: SelectConstraintLayout) {
    // The previous view is stored first, and the dialog is then shown on the main dispatcher
    // because this runs inside the IO block.
    lastViewTemp = lastView
    withContext(Dispatchers.Main) { showSaveDialog() }
}
