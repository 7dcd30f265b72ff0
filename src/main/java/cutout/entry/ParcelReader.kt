package cutout.entry

/** Reads the action name and the parameters that a cutout entry was started with. */
interface ParcelReader {
    fun getActionName(): String?
    fun <T> getParameter(key: String, defaultValue: T? = null): T?

    /** The request's action key */
    fun readString(): String? = getActionName()

    fun <T> readParcelable(key: String): T? = getParameter(key, null)
}
