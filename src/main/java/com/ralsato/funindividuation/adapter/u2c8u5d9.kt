package com.ralsato.funindividuation.adapter

import com.github.piasy.biv.view.ImageViewFactory

/**
 * Holder of the image view factory that the big image pages give their BigImageView: the
 * library's own still and animated views.
 */
class u2c8u5d9 {
    class u2bb_2 : ImageViewFactory()
}
