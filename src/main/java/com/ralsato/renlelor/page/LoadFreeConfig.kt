/*
 * Consumes an unlock for ai_painting_num, reloads that config, and shows its free count in the
 * hint on the main thread. Nothing runs while the page has no freeConfig.
 */
package com.ralsato.renlelor.page

import com.ralsato.material.room.feeConfigRepository
import com.ralsato.renlelor.R
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PictureToPicturePage.loadFreeConfig(requireView: ShapeableImageView) {
    freeConfig ?: return
    // 获取最新的次数数据
    feeConfigRepository.consumeUnlockForPoint("ai_painting_num")
    // If the lookup returns null, the old config and hint stay as they were.
    feeConfigRepository.getFeeConfigByFeePoint("ai_painting_num")?.also {
        freeConfig = it
        withContext(Dispatchers.Main) {
            binding?.tvFreeCreateHint?.text =
                String.format(
                    requireView.resources.getString(R.string.free_create_hint),
                    it.freeAvailableCount
                )
        }
    }
}
