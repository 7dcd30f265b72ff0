/*
 * Handles the result of a save chain. On success, it runs on the IO dispatcher in the controller's
 * lifecycle scope. It reads the save config's type and unlock flags, consumes the matching fee
 * points, and writes unlock flags back. Both the error and success paths end by calling
 * setLoading(true).
 */
package com.ralsato.common_ui.save

import androidx.lifecycle.lifecycleScope
import app.ui.config.ChainedResult
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.material.room.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Save result callback: after a successful save, consumes the fee points used by the save.
 */
class SaveCallbackWrapper(private val controller: SaveViewController) : ChainedResult<ImageFileUtils.SavedImage>() {

    override fun onError(e: Throwable?) {
        controller.setLoading(true)
    }

    override fun onSuccess(result: ImageFileUtils.SavedImage) {
        controller.lifecycleOwner().lifecycleScope.launch(Dispatchers.IO) {
            if (controller.saveConfig().getType() == "erase_hd") {
                DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("retouch_num")
            }
            // Batch cutout points are consumed only for a single save, not when the controller
            // reports a batch save.
            if (controller.saveConfig().getType() == "batch_cutout_hd" && !controller.isBatchSave()) {
                DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("batch_cutout_save")
            }
            // Consumes the point named by the save type, then marks it unlocked so the next
            // success skips this block.
            if (controller.featureFlags().isSizeEnabled() && !controller.saveConfig().isUnlocked()) {
                val func = controller.saveConfig().getType()
                DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint(func)
                controller.saveConfig().setUnlocked(true)
            }
            // Custom size charging is skipped when the feature is off or the draft is unlocked,
            // but loading is still reset first.
            if (!controller.featureFlags().isCustomSizeEnabled() || controller.saveConfig().isDraftUnlocked()) {
                controller.setLoading(true)
                return@launch
            }
            // Stays true if reading the flag throws, so the lock check runs as if the flag were
            // unset.
            var flagNotSet = true
            try {
                flagNotSet = !CUtils.isMmkvFlagSet()
            } catch (_: Exception) {
            }
            val sizeUnlock = withContext(Dispatchers.IO) {
                GlobalConfig.isFunUseLock(flagNotSet, "custom_size", false, false)
            }
            if (!sizeUnlock) {
                DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("custom_size")
                controller.saveConfig().setSizeUnlocked(true)
            }
            controller.setLoading(true)
        }
    }
}
