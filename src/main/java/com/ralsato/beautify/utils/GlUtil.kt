package com.ralsato.beautify.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** GL helpers of the beautify renderer. */
object GlUtil {
    /** A direct native-order buffer holding [coords], positioned at 0. */
    @JvmStatic
    fun createFloatBuffer(coords: FloatArray): FloatBuffer {
        val buffer = ByteBuffer.allocateDirect(coords.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        buffer.put(coords).position(0)
        return buffer
    }
}
