package com.ralsato.album

import android.content.Context
import com.ralsato.album.wrapper.AlbumChoiceWrapper

/** Opens the album for one image: AlbumChoiceFactory's default choice, handed out as `instance`. */
object AlbumHelper {
    @JvmStatic
    fun createDefaultChoice(context: Context) = Choice(AlbumChoiceFactory.createDefaultChoice(context))

    class Choice(val instance: AlbumChoiceWrapper)
}
