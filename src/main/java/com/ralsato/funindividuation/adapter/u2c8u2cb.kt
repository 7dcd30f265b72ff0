package com.ralsato.funindividuation.adapter

import com.github.piasy.biv.loader.ImageLoader

/**
 * Holder of the loader callback type that the big image rows give their BigImageView.
 */
class u2c8u2cb {
    class u2bb_2 {
        interface u2bb_3 : ImageLoader.Callback
    }
}
