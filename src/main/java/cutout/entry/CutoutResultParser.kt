/*
 * Turns values read from a ParcelReader into an external cutout entry action, or null when they
 * are incomplete. parse reads the request key first, then prefers an "ImageParcelable-LIST" image
 * list, which always yields a batch action. Without that list it reads a "LiveEvent" event, maps
 * it to a delegation through createDelegation, and then lets sceneOf choose the scene from that
 * delegation.
 */
package cutout.entry

import com.ralsato.common_utils.jump.BaseEvent
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.jump.CutoutBatchEvent
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.cutout.delegation.BaseDelegation
import com.ralsato.cutout.delegation.BatchDelegation
import com.ralsato.cutout.delegation.GraftDelegation
import com.ralsato.cutout.delegation.MaskDelegation

/**
 * 抠图入口动作的解析策略。
 *
 * 批量图片列表优先，其次按 LiveEvent 的事件类型创建对应的 Delegation。
 */
class CutoutResultParser : ActionRule {

    override fun parse(reader: ParcelReader): CutoutEntryAction? {
        // With no request key, parsing stops before any parcelable is read.
        val requestActionKey = reader.readString() ?: return null
        val imageParcelables = reader.readParcelable<ArrayList<ImageParcelable>>("ImageParcelable-LIST")
        if (imageParcelables != null) {
            // The image list drives the batch, so a new empty CutoutBatchEvent is used and the
            // LiveEvent is never read.
            val delegation = BatchDelegation(CutoutBatchEvent(), requestActionKey)
            delegation.setImageParcelables(imageParcelables)
            return CutoutEntryAction.External(ExternalScene.BATCH_IMAGE, delegation)
        }
        // Both a missing event and an event type that createDelegation does not map end in null.
        val event = reader.readParcelable<BaseEvent>("LiveEvent") ?: return null
        val delegation = createDelegation(event, requestActionKey) ?: return null
        return CutoutEntryAction.External(sceneOf(delegation), delegation)
    }

    /** 按事件类型创建对应的 Delegation，未知类型返回 null。 */
    fun createDelegation(event: BaseEvent, requestActionKey: String): BaseDelegation<*>? {
        return when (event) {
            is GraftEvent -> GraftDelegation(event, requestActionKey)
            is CutoutMaskEvent -> MaskDelegation(event, requestActionKey)
            is CutoutBatchEvent -> BatchDelegation(event, requestActionKey)
            else -> null
        }
    }

    /** 从 Delegation 推导场景标识。 */
    fun sceneOf(delegation: BaseDelegation<*>): ExternalScene {
        return when (delegation) {
            is MaskDelegation -> when {
                // This flag is checked before the cache names, so a new-batch mask event is
                // NEW_BATCH whatever its cacheName.
                delegation.maskCutoutEvent.isNewBatchCutout -> ExternalScene.NEW_BATCH
                // Only these two exact cacheName values pick a special scene. Any other mask
                // event, and a GraftDelegation, gets BLEND.
                delegation.maskCutoutEvent.cacheName == "LordeVo" ->
                    ExternalScene.LONG_PICTURE

                delegation.maskCutoutEvent.cacheName == "idPhoto_cacheName" ->
                    ExternalScene.ID_PHOTO

                else -> ExternalScene.BLEND
            }

            is BatchDelegation -> ExternalScene.BATCH_IMAGE
            else -> ExternalScene.BLEND
        }
    }
}
