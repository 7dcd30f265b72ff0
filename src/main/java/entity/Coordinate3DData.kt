/*
 * Holds a mutable 3D point, exports it as an X, Y, Z array and compares points component by
 * component through DecimalUtils.
 */
package entity

import utils.DecimalUtils

data class Coordinate3DData(
    @JvmField
    var positionX: Double,
    @JvmField
    var positionY: Double,
    @JvmField
    var positionZ: Double
) {
    fun toArray(): DoubleArray {
        return doubleArrayOf(positionX, positionY, positionZ)
    }

    // 各坐标分量交给 DecimalUtils 比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly, so null or any other type returns false.
        if (javaClass != other?.javaClass) return false
        other as Coordinate3DData
        return DecimalUtils.doubleEquals(other.positionX, positionX) &&
            DecimalUtils.doubleEquals(other.positionY, positionY) &&
            DecimalUtils.doubleEquals(other.positionZ, positionZ)
    }

    override fun toString(): String {
        return "FUCoordinate3DData(positionX=$positionX, positionY=$positionY, positionZ=$positionZ)"
    }
}
