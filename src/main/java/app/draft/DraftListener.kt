package app.draft

/** Told when a draft has been written or failed to be written. */
interface DraftListener {
    fun onSuccess()

    fun onError()
}
