package entity

/** A render resource bundle: the path of its file and its name (the file name by default). */
data class BundleData @JvmOverloads constructor(
    val path: String,
    val name: String = path.substringAfterLast('/').substringBeforeLast('.'),
) : Cloneable {
    public override fun clone(): BundleData = copy()
}
