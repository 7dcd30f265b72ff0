/*
 * Converts a generic MediaSource into image or video views, and opens okio streams on a
 * BaseMediaSource.
 */
package media.source

import com.ralsato.album.album.source.BaseMediaSource
import com.ralsato.album.album.source.FileSource
import com.ralsato.album.album.source.ImageSource
import com.ralsato.album.album.source.MediaSource
import com.ralsato.album.album.source.UriSource
import com.ralsato.album.album.source.VideoSource
import okio.Source
import okio.Sink
import x.fileInput
import x.fileOutput
import x.wrapInput
import x.wrapOutput
import java.io.File
import java.io.FileNotFoundException

// media types: 0 = unset, 1 = image, 2 = video
fun MediaSource.asImageSource(): ImageSource? {
    if (this is ImageSource) return this
    // A BaseMediaSource is wrapped when its type matches or is still unset (0); any other type, or
    // a source that is not a BaseMediaSource, yields null.
    if (this is BaseMediaSource) {
        return when (mediaType) {
            1 -> ImageSource(this)
            0 -> ImageSource(this)
            else -> null
        }
    } else {
        return null
    }
}

fun MediaSource.asVideoSource(): VideoSource? {
    if (this is VideoSource) return this
    if (this is BaseMediaSource) {
        return when (mediaType) {
            2 -> VideoSource(this)
            0 -> VideoSource(this)
            else -> null
        }
    } else {
        return null
    }
}

@Throws(FileNotFoundException::class)
fun BaseMediaSource.openWriter(): Sink? {
    // The when has no else branch, so it compiles only while UriSource and FileSource cover every
    // BaseMediaSource; a null outputStream gives null, while a file path is opened directly.
    return when (this) {
        is UriSource -> outputStream?.let { wrapOutput(it) }
        is FileSource -> fileOutput(File(path))
    }
}

@Throws(FileNotFoundException::class)
fun BaseMediaSource.openReader(): Source? {
    return when (this) {
        is UriSource -> inputStream?.let { wrapInput(it) }
        is FileSource -> fileInput(File(path))
    }
}
