package com.daasuu.mp4compose

import android.net.Uri

/**
 * The input of a composition: a ReadableSource made from a uri or a path.
 */
interface InputSource : ReadableSource {
    companion object {
        fun fromUri(uri: Uri): InputSource = of(ReadableSource.SourceFactory.fromUri(uri))

        fun fromPath(path: String): InputSource = of(ReadableSource.SourceFactory.fromPath(path))

        private fun of(source: ReadableSource): InputSource = object : InputSource, ReadableSource by source {}
    }
}
