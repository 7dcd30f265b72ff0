package com.daasuu.mp4compose

import android.net.Uri

/**
 * The output of a composition: a WritableSource made from a uri or a path.
 */
interface u2be_2 : WritableSource {
    object ʼ {
        fun ʻ(uri: Uri): u2be_2 = of(WritableSource.SinkFactory.fromUri(uri))

        fun ʽ(path: String): u2be_2 = of(WritableSource.SinkFactory.fromPath(path))

        private fun of(sink: WritableSource): u2be_2 = object : u2be_2, WritableSource by sink {}
    }
}
