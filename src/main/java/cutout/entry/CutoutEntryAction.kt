/*
 * Closed set of entry requests for the cutout screen; each case carries only the data its own
 * launch path needs, and the external case also names its scene.
 */
package cutout.entry

import com.ralsato.cutout.delegation.BaseDelegation
import com.ralsato.common_utils.source.ImageParcelable

sealed interface CutoutEntryAction {
    data object DraftCache : CutoutEntryAction

    data class DraftEntry(val draftPath: String) : CutoutEntryAction

    data class DirectImage(
        val imageParcelable: ImageParcelable,
        val autoCutout: Boolean,
    ) : CutoutEntryAction

    data object AlbumPicker : CutoutEntryAction

    data class External(
        val scene: ExternalScene,
        val delegation: BaseDelegation<*>,
    ) : CutoutEntryAction
}
