package cutout.entry

import android.content.Intent

class CutoutEntryResolver(
    private val rules: List<ActionRule>,
) {

    fun resolveIntent(intent: Intent): CutoutEntryAction {
        return resolve(IntentParameterReader(intent))
    }

    // The first rule that matches wins; the album picker is the fallback.
    fun resolve(parameterReader: ParcelReader): CutoutEntryAction {
        // Rules after the first match are never called. An empty list always yields AlbumPicker.
        return rules.firstNotNullOfOrNull { rule -> rule.parse(parameterReader) }
            ?: CutoutEntryAction.AlbumPicker
    }
}
