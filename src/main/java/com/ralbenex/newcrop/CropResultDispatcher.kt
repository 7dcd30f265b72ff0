/*
 * Turns the crop screen's CropEffect values into the next action: showing a toast, or handing back
 * a result and popping the fragment. Results go to the parent fragment manager under
 * NewCropFragmentSuccess, or to the host activity through onChildFragmentDestroy when that
 * activity is a BaseDBActivity. For batches, the result goes to LiveEventBus when posting the
 * fragment result fails. A single crop opened with isFromOther first writes its content to a disk
 * cache, and only then posts the result bundle.
 */
package com.ralbenex.newcrop

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralbenex.newcrop.ui.CropEffect
import com.ralbenex.newcrop.ui.CropResult
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.common_base.BaseDBActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropResultDispatcher(private val fragment: NewCropFragment) {

    /**
     * Cancelling tells the host activity about a null operation and still posts an empty bundle
     * under the success key, so listeners receive a result that has none of the crop keys.
     */
    private fun cancel() {
        (fragment.activity as? BaseDBActivity<*>)?.onChildFragmentDestroy(
            fragment.tag,
            fragment::class.java,
            null
        )

        fragment.parentFragmentManager.setFragmentResult("NewCropFragmentSuccess", Bundle())
        fragment.pop()
    }

    internal fun createSingleResultBundle(singleResult: CropResult.Single): Bundle {
        val bundle = Bundle()
        bundle.putString("crop_content", "crop_content")
        bundle.putInt("target_width", singleResult.targetSize.width)
        bundle.putInt("target_height", singleResult.targetSize.height)

        // contentMatrix and drawMatrix are each flattened into a 9-value array. When drawMatrix is
        // null, valuesD stays filled with zeros.
        singleResult.operation?.let { operation ->
            val values = FloatArray(9)
            operation.contentMatrix.getValues(values)
            val valuesD = FloatArray(9)
            singleResult.drawMatrix?.getValues(valuesD)
            val bundleMatrixValues = CropOperationParcelData(
                values,
                operation.frameRectF,
                operation.isHorizontalFlip,
                operation.isVerticalFlip,
                operation.isCrop,
                operation.rotate,
                singleResult.targetSize.width,
                singleResult.targetSize.height,
                operation.operateSize.width,
                operation.operateSize.height, valuesD
            )
            bundle.putParcelable("cropOperationParcelData", bundleMatrixValues)
        } ?: let {
            bundle.putParcelable("cropOperationParcelData", null)
            bundle.putBoolean("nothingHasChanged", true)
        }

        return bundle
    }

    private fun finish(result: CropResult) {
        when (result) {
            is CropResult.Batch -> finishBatch(result)
            is CropResult.Single -> finishSingle(result)
        }
    }

    private fun finishBatch(result: CropResult.Batch) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("BatchCropList", result.items)
        fragment.hideLoad()
        // If setFragmentResult throws, the list is sent through LiveEventBus under BatchCropList
        // instead. The fragment is popped in either case.
        runCatching {
            fragment.parentFragmentManager.setFragmentResult("NewCropFragmentSuccess", bundle)
        }.onFailure {
            LiveEventBus.get("BatchCropList", ArrayList::class.java)
                .post(result.items)
        }
        fragment.pop()
    }

    private fun finishSingle(result: CropResult.Single) {
        // isFromOther defaults to false. That branch reports the operation directly to the host
        // activity instead of posting a fragment result.
        val isFromOther = fragment.requireArguments().getBoolean("isFromOther", false)
        if (!isFromOther) {
            (fragment.activity as? BaseDBActivity<*>)?.onChildFragmentDestroy(
                fragment.tag,
                fragment::class.java,
                result.operation
            )
            fragment.pop()
        } else {
            fragment.showLoad()
            // The cache write runs on the IO dispatcher. The result is posted and the fragment
            // popped on Main only after the write, so crop_content is already in the tem cache
            // when the result arrives.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                val temImageCache = CacheDiskUtils.getInstance("tem")
                temImageCache.put("crop_content", result.content)
                withContext(Dispatchers.Main) {
                    fragment.parentFragmentManager.setFragmentResult(
                        "NewCropFragmentSuccess",
                        createSingleResultBundle(result)
                    )
                    fragment.pop()
                }
            }

        }

    }

    fun dispatch(effect: CropEffect) {
        when (effect) {
            CropEffect.Cancel -> cancel()
            is CropEffect.Finish -> finish(effect.result)
            is CropEffect.ToastResEffect -> fragment.toast(effect.msgRes)
            is CropEffect.ToastStrEffect -> fragment.toast(effect.msg)
        }
    }

}
