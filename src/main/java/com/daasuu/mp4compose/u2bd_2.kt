package com.daasuu.mp4compose

import android.net.Uri

/**
 * The input of a composition: a ReadableSource made from a uri or a path.
 */
interface u2bd_2 : ReadableSource {
    object ʻ {
        fun ʻ(uri: Uri): u2bd_2 = of(ReadableSource.SourceFactory.fromUri(uri))

        fun ʽ(path: String): u2bd_2 = of(ReadableSource.SourceFactory.fromPath(path))

        private fun of(source: ReadableSource): u2bd_2 = object : u2bd_2, ReadableSource by source {}
    }
}
