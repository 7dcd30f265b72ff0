package app.render.paint

/**
 * A source of shared, lazily made paint helpers.
 */
interface SharedPaintSource : CloneDrawContext

/** A new set of shared helpers, each made on first use. */
fun SharedPaintSource(): SharedPaintSource = SharedPaints()
