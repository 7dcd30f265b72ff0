package cutout.entry

/** Reads the action name and the parameters that a cutout entry was started with. */
interface ParcelReader {
    fun getActionName(): String?
    fun <T> getParameter(key: String, defaultValue: T?): T?
}
