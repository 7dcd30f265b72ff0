package com.daasuu.mp4compose

import android.net.Uri

/**
 * The output of a composition: a WritableSource made from a uri or a path.
 */
interface OutputSource : WritableSource {
    companion object {
        fun fromUri(uri: Uri): OutputSource = of(WritableSource.SinkFactory.fromUri(uri))

        fun fromPath(path: String): OutputSource = of(WritableSource.SinkFactory.fromPath(path))

        private fun of(sink: WritableSource): OutputSource = object : OutputSource, WritableSource by sink {}
    }
}
