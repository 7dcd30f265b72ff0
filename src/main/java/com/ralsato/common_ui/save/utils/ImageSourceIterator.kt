/*
 * Walks a list of saved images while also acting as a saved image itself. Its file and uri calls
 * go to the item most recently returned by next, or to the first item before any call to next.
 * reset rewinds to that start. With an empty list the getters return null and the setters return
 * this iterator.
 */
package com.ralsato.common_ui.save.utils

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.common_utils.ImageFileUtils
import java.io.File

@StabilityInferred(parameters = 0)
class ImageSourceIterator(val items: List<ImageFileUtils.SavedImage>)
    : ImageFileUtils.SavedImage(), Iterator<ImageFileUtils.SavedImage> {

    private var index = 0
    private var current: ImageFileUtils.SavedImage? = if (items.isEmpty()) null else items[0]

    override fun hasNext() = index < items.size

    override fun next(): ImageFileUtils.SavedImage {
        // current starts at items[0], and index advances after reading, so the first next()
        // returns items[0].
        return items[index++].also {
            current = it
        }
    }

    fun reset() {
        index = 0
        current =  if (items.isEmpty()) null else items[0]
    }

    /**
     * Returns whatever the current item's setFile returns, so callers may receive that item rather
     * than this iterator.
     */
    override fun setFile(file: File?): ImageFileUtils.SavedImage {
        return current?.setFile(file) ?: this
    }

    override fun getFile(): File? {
        return current?.getFile()
    }

    override fun setUri(uri: Uri?): ImageFileUtils.SavedImage {
        return current?.setUri(uri) ?: this
    }

    override fun getUri(): Uri? {
        return current?.getUri()
    }
}
