package cutout.entry

/** The screen that asked for a cutout and gets its result back. */
enum class ExternalScene {
    LONG_PICTURE, BATCH_IMAGE, NEW_BATCH, ID_PHOTO, BLEND
}
