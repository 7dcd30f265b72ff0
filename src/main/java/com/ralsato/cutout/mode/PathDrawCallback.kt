/*
 * Adapts a lambda to PathShape by forwarding each path and paint that drawShape receives to it
 * unchanged.
 */
package com.ralsato.cutout.mode

import android.graphics.Paint
import android.graphics.Path

import app.drawing.PathShape
import app.render.BaseCutoutLayer

class PathDrawCallback(private val callback: (Path, Paint) -> Unit) : PathShape<BaseCutoutLayer>() {
    override fun drawShape(path: Path, paint: Paint) {
        callback(path, paint)
    }
}
