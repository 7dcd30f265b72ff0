package cutout.entry

/** One way to read a cutout entry: returns its action, or null when the entry is not of this kind. */
interface ActionRule {
    fun parse(reader: ParcelReader): CutoutEntryAction?
}
