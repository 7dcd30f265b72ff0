package cutout.entry

import com.ralsato.cutout.delegation.BaseDelegation

/** The cutout screen's entry actions, one per CutoutEntryAction branch, as CutoutEntryCoordinator calls them */
interface CutoutEntryActions {
    fun prepare()

    suspend fun openDraftEntry(draftPath: String)

    suspend fun openDraftCache()

    suspend fun openDirectImage(action: CutoutEntryAction.DirectImage)

    suspend fun openAlbumPicker()

    suspend fun openLordeVo(delegation: BaseDelegation<*>)

    suspend fun openBatchImage(delegation: BaseDelegation<*>)

    suspend fun openNewBatch(delegation: BaseDelegation<*>)

    suspend fun handleDelegation(delegation: BaseDelegation<*>, idPhoto: Boolean, runWatermark: Boolean?)
}
