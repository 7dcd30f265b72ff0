/*
 * Matches whenever a cached draft stack exists and ignores the reader. The check is a constructor
 * lambda that defaults to the draft factory singleton's cached-stack query.
 */
package cutout.entry

import com.ralsato.cutout.draft.CutoutDraftFactory

class DraftCacheRule(
    private val hasDraftCache: () -> Boolean = { hasDraftFile() },
) : ActionRule {

    override fun parse(reader: ParcelReader): CutoutEntryAction? {
        if (!hasDraftCache()) return null
        return CutoutEntryAction.DraftCache
    }

    private companion object {
        private fun hasDraftFile(): Boolean {
            return CutoutDraftFactory.getInstance().hasCachedStack()
        }
    }
}
