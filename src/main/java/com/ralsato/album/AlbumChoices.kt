package com.ralsato.album

import android.content.Context
import com.ralsato.album.wrapper.BaseAlbumWrapper
import java.util.function.Supplier

/**
 * The default single choice (mode 1001) of this context, built when get() is called.
 */
fun Context.createDefaultChoice(): Supplier<BaseAlbumWrapper<*>> =
    Supplier { AlbumChoiceFactory.createDefaultChoice(this) }
