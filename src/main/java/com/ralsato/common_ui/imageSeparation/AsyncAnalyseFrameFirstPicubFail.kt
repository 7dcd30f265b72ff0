/*
 * Forwards a Picub failure, whose Throwable may be null, to ImageSegUtil1.
 */
package com.ralsato.common_ui.imageSeparation

private class PicubFailCallback(private val imageSegUtil1: ImageSegUtil1) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        imageSegUtil1.onPicubFailOf(e)
    }
}
