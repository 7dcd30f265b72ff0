package cutout.entry

/** What the cutout entry's caller does with its loading indicator after an entry action */
enum class CutoutEntryDispatchResult {
    KEEP_LOADING,
    HIDE_LOADING
}
