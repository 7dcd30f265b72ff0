package app.render.alpha

/**
 * Something drawn with an alpha of its own (0..255).
 */
interface AlphaDrawable {
    fun getAlpha(): Int

    fun setAlpha(alpha: Int)
}
