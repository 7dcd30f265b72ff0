/*
 * Holds texture and MVP matrices for a frame, comparing, hashing and printing them by array
 * contents.
 */
package entity

data class RenderFrameData(
    @JvmField
    var texMatrix: FloatArray,
    @JvmField
    var mvpMatrix: FloatArray,
) {
    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RenderFrameData
        if (!texMatrix.contentEquals(other.texMatrix)) return false
        if (!mvpMatrix.contentEquals(other.mvpMatrix)) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both content hashes with the multiplier 31, matching the content-based equals;
        // changing array contents later changes the hash.
        var result = texMatrix.contentHashCode()
        result = 31 * result + mvpMatrix.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FURenderFrameData(texMatrix=${texMatrix.contentToString()}, mvpMatrix=${mvpMatrix.contentToString()})"
    }
}
