/*
 * Turns a non-empty "is_graft_draft_path" parameter into a draft entry; a missing or empty path
 * means no match.
 */
package cutout.entry

class GraftDraftRule : ActionRule {

    override fun parse(reader: ParcelReader): CutoutEntryAction? {
        val draftPath = reader.getParameter<String?>("is_graft_draft_path", null)
            ?.takeIf { it.isNotEmpty() }
            ?: return null

        return CutoutEntryAction.DraftEntry(draftPath)
    }
}
