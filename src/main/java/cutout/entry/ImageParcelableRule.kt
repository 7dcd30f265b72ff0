/*
 * Matches when an ImageParcelable parameter is present and wraps it as a direct image action.
 */
package cutout.entry

import com.ralsato.common_utils.source.ImageParcelable

class ImageParcelableRule : ActionRule {

    override fun parse(reader: ParcelReader): CutoutEntryAction? {
        val imageParcelable = reader.getParameter<ImageParcelable>("ImageParcelable") ?: return null
        // A missing flag or a null from the reader means no auto cutout.
        val autoCutout = reader.getParameter("is_auto_cutout", false) ?: false
        return CutoutEntryAction.DirectImage(
            imageParcelable = imageParcelable,
            autoCutout = autoCutout,
        )
    }
}
