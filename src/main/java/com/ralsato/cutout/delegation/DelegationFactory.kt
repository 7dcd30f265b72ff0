/*
 * Picks the delegation for a screen opened through the CC component framework, using the call id
 * and parameters in the activity's navigation extras. An image list parameter wins over any event
 * and yields a batch delegation; otherwise the event's runtime type selects graft, mask or batch
 * handling.
 */
package com.ralsato.cutout.delegation

import androidx.appcompat.app.AppCompatActivity

import com.billy.cc.core.component.CCUtil
import com.ralsato.common_utils.jump.BaseEvent
import com.ralsato.common_utils.jump.CutoutBatchEvent
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.jump.GraftEvent

class DelegationFactory {
    companion object {
        interface Properties {
            companion object {
                const val LIVE_EVENT = "LiveEvent"
                const val PARCELABLE_AS_IMAGE_LIST = "ImageParcelable-LIST"
            }
        }

        // 根据页面传入的callId和事件创建对应的Delegation，缺少参数时返回null
        fun createDelegation(activity: AppCompatActivity): BaseDelegation<*>? {

            // Without a call id no result could be dispatched back, so no delegation is built.
            val callId = CCUtil.getNavigateCallId(activity) ?: return null

            val parcelables = CCUtil.getNavigateParam(
                activity,
                Properties.PARCELABLE_AS_IMAGE_LIST,
                null
            )
            if (parcelables != null) {
                val batchDelegation = BatchDelegation(
                    CutoutBatchEvent(),
                    callId
                )
                // The list is attached after construction because this path has no incoming event,
                // only a fresh CutoutBatchEvent.
                batchDelegation.imageParcelables = parcelables
                return batchDelegation
            }

            val requestEvent: BaseEvent =
                CCUtil.getNavigateParam(activity, Properties.LIVE_EVENT, null) ?: return null

            // Event types other than the three handled here give null, the same as a missing
            // event.
            return when (requestEvent) {
                is GraftEvent -> {
                    GraftDelegation(
                        requestEvent, callId
                    )
                }
                is CutoutMaskEvent -> {
                    MaskDelegation(requestEvent, callId)
                }
                is CutoutBatchEvent -> {
                    BatchDelegation(requestEvent, callId)
                }
                else -> null
            }
        }
    }
}
