/*
 * Turns a Uri, File, path string, MediaFile or existing source into a MediaSource, then wraps it
 * as an ImageSource or VideoSource when a media type of 1 or 2 is asked for. A MediaFile is
 * reduced to a Uri or path and fed back through create, so every route ends in the same wrapping
 * step.
 */
package com.ralsato.album.album.source

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import com.ralsato.common_utils.album.entity.MediaFile
import java.io.File
import media.source.MediaStreamSource

sealed class MediaSource : MediaStreamSource, Parcelable {
    companion object {
        //region[Factory Create]----------------------------------------------------------------------------------------

        // mediaType 0 takes the type from the source, 1 wraps it as an image, 2 as a video
        @JvmStatic
        @JvmOverloads
        fun create(any: Any, mediaType: Int = 0): MediaSource {
            // A BaseMediaSource falls through to the wrapping step, while any other MediaSource is
            // returned as is and mediaType is ignored.
            val target = when (any) {
                is Uri -> {
                    UriSource(any, mediaType)
                }
                is File -> {
                    FileSource(any.absolutePath, mediaType)
                }
                is String -> {
                    FileSource(any, mediaType)
                }
                is MediaFile -> {
                    // From Android Q a MediaFile is opened by its uri, and before that by its
                    // absolute path. A mediaType of 0 takes the file's own type, so a file of type
                    // 2 recurses with 2 and comes back as a VideoSource.
                    val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        any.uri!!
                    } else {
                        any.absolutePath!!
                    }
                    return create(path, if (mediaType == 0) any.mediaType else mediaType)
                }
                is BaseMediaSource -> {
                    any
                }
                is MediaSource-> {
                    return any
                }
                else -> {
                    throw IllegalArgumentException("unknown media source{$any}")
                }
            }
            return when (mediaType) {
                1 -> {
                    ImageSource(target)
                }
                2 -> {
                    VideoSource(target)
                }
                else -> {
                    target

                }
            }
        }

        /**
         * This throws ClassCastException if the input is already a MediaSource other than a
         * BaseMediaSource or ImageSource, because create returns that input unwrapped.
         */
        fun createImage(any: Any): ImageSource {
            return create(any, 1) as ImageSource
        }

        fun createVideo(any: Any): VideoSource {
            return create(any, 2) as VideoSource
        }


        //endregion-----------------------------------------------------------------------------------------------------

    }
}
