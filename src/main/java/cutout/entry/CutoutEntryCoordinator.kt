/*
 * Turns a resolved entry action into calls on the injected actions object and returns whether the
 * caller's loading indicator should stay up or be hidden. Built-in cases call prepare() before
 * opening their screen, while external scenes go straight to their handler without prepare().
 * dispatchWith runs prepare() and then lets the caller supply its own opener and result.
 */
package cutout.entry

import com.ralsato.cutout.delegation.MaskDelegation

class CutoutEntryCoordinator(
    private val actions: CutoutEntryActions,
) {

    suspend fun dispatch(action: CutoutEntryAction): CutoutEntryDispatchResult = when (action) {
        is CutoutEntryAction.DraftEntry -> {
            actions.prepare()
            actions.openDraftEntry(action.draftPath)
            // Unlike the draft cache branch, this one leaves the loading indicator showing.
            CutoutEntryDispatchResult.KEEP_LOADING
        }

        CutoutEntryAction.DraftCache -> {
            actions.prepare()
            actions.openDraftCache()
            CutoutEntryDispatchResult.HIDE_LOADING
        }

        is CutoutEntryAction.DirectImage -> {
            actions.prepare()
            actions.openDirectImage(action)
            CutoutEntryDispatchResult.KEEP_LOADING
        }

        CutoutEntryAction.AlbumPicker -> {
            actions.prepare()
            actions.openAlbumPicker()
            CutoutEntryDispatchResult.KEEP_LOADING
        }

        is CutoutEntryAction.External -> dispatchExternal(action)
    }

    suspend fun dispatchExternal(action: CutoutEntryAction.External): CutoutEntryDispatchResult {
        return when (action.scene) {
            ExternalScene.LONG_PICTURE -> {
                actions.openLordeVo(action.delegation)
                CutoutEntryDispatchResult.HIDE_LOADING
            }

            ExternalScene.BATCH_IMAGE -> {
                actions.openBatchImage(action.delegation)
                CutoutEntryDispatchResult.KEEP_LOADING
            }

            ExternalScene.NEW_BATCH -> {
                actions.openNewBatch(action.delegation)
                CutoutEntryDispatchResult.HIDE_LOADING
            }

            ExternalScene.ID_PHOTO -> {
                // The ID photo scene passes true and no watermark flag; the BLEND scene below
                // passes false.
                actions.handleDelegation(action.delegation, true, null)
                CutoutEntryDispatchResult.HIDE_LOADING
            }

            ExternalScene.BLEND -> {
                // This is null unless the delegation is a MaskDelegation with a mask event and a
                // cache name. For example, a cacheName of "my_cutout_1" gives true, "blend" gives
                // false, and a null passes through.
                val shouldRunWatermark = (action.delegation as? MaskDelegation)
                    ?.maskEvent
                    ?.cacheName
                    ?.contains("cutout")
                actions.handleDelegation(action.delegation, false, shouldRunWatermark)
                CutoutEntryDispatchResult.HIDE_LOADING
            }
        }
    }

    fun dispatchWith(openScene: () -> CutoutEntryDispatchResult): CutoutEntryDispatchResult {
        actions.prepare()
        return openScene()
    }
}
