/*
 * ObservableMatrix keeps an Android Matrix that wraps each overridden mutator between beginChange
 * and endChange, so every such call bumps a version counter and notifies the optional
 * ChangeListener before and after. Derived values (InverseMatrix and VersionedLazy subclasses)
 * record the version they were built at and rebuild only when it differs. ListenerAdapter turns
 * the pre/post pair into a single MatrixChangeCallback carrying the old state, the new state and
 * their difference. The order matters: the pre hook runs before mutation so the adapter can
 * snapshot the old state, and the version is bumped before the post hook so listeners reading
 * derived values see fresh data.
 */
package com.ralsato.common_ui.utils

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Matrix that counts its modifications and notifies a [ChangeListener]
 * before and after every change.
 */
class ObservableMatrix : Matrix {

    constructor() : super()

    constructor(matrix: Matrix) : super(matrix)

    /**
     * Only one listener is held; assigning here or through setMatrixChangeListener replaces the
     * previous one.
     */
    var changeListener: ChangeListener? = null
    /**
     * Starts at Long.MIN_VALUE and rises by one per change, so a fresh matrix reads MIN_VALUE and
     * after one postTranslate reads MIN_VALUE + 1.
     */
    var version: Long = Long.MIN_VALUE
        private set
    /**
     * Created on the first getInverse call and then refreshed in place.
     */
    private var inverse: InverseMatrix? = null

    /**
     * Lazy value that is rebuilt through [transform] whenever the source matrix has changed.
     */
    abstract class VersionedLazy<T>(private val source: ObservableMatrix) : Lazy<T> {
        private var cachedValue: T? = null
        /**
         * Long.MAX_VALUE marks the value as stale, because it differs from the source version
         * until the source has changed 2^64 − 1 times.
         */
        private var version: Long = Long.MAX_VALUE

        abstract fun create(): T

        abstract fun transform(input: T, matrix: ObservableMatrix): T

        private fun update(input: T): T {
            val result = transform(input, source)
            cachedValue = result
            version = source.version
            return result
        }

        override val value: T
            get() {
                // With nothing cached, create builds a fresh value and then transforms it;
                // otherwise the cached instance is passed back into transform, so transform may
                // update it in place and return it.
                val cached = cachedValue ?: return recompute()
                return if (version == source.version) cached else update(cached)
            }

        /**
         * A null result counts as uninitialized, so the next read calls create again.
         */
        override fun isInitialized(): Boolean = cachedValue != null

        fun recompute(): T = update(create())

        /**
         * Keeps cachedValue, so the next read transforms the existing value rather than calling
         * create.
         */
        fun invalidate() {
            version = Long.MAX_VALUE
        }
    }

    /**
     * Inverse of the source matrix, refreshed only when the source's version has changed.
     */
    class InverseMatrix(private val source: ObservableMatrix) : Matrix() {
        private var version: Long = Long.MIN_VALUE

        /**
         * Passing this rather than the source takes the non-notifying branch of invert, so
         * building the inverse does not bump the source version.
         */
        init {
            source.invert(this)
            version = source.version
        }

        /**
         * Re-inverts only when the source has changed since the last inversion; returning this
         * lets getInverse hand back the same instance.
         */
        fun update(): InverseMatrix {
            if (version != source.version) {
                source.invert(this)
                version = source.version
            }
            return this
        }
    }

    interface MatrixChangeCallback {
        fun onChanged(prevState: Matrix, newState: Matrix, diff: Matrix)
    }

    interface ChangeListener {
        fun onPostChange(matrix: Matrix)
        fun onPreChange(matrix: Matrix)
    }

    class ListenerAdapter(private val callback: MatrixChangeCallback) : ChangeListener {
        /**
         * Scratch matrices are created on first use and reused for every callback.
         */
        val previous: Matrix by lazy { Matrix() }
        val delta: Matrix by lazy { Matrix() }
        val inverse: Matrix by lazy { Matrix() }

        override fun onPostChange(matrix: Matrix) {
            // Matrix equality compares values, so a mutation that leaves the values unchanged
            // produces no callback.
            if (previous != matrix) {
                // delta = new * inverse(previous)
                previous.invert(inverse)
                // preConcat multiplies on the right, giving delta · previous = new; for previous
                // translate(10,0) and new translate(10,5), delta is translate(0,5).
                delta.set(matrix)
                delta.preConcat(inverse)
                callback.onChanged(previous, matrix, delta)
            }
        }

        override fun onPreChange(matrix: Matrix) {
            // Snapshot taken before the mutation; onPostChange compares against it.
            previous.set(matrix)
        }
    }

    /**
     * Returns a new, uncached instance, unlike getInverse.
     */
    fun createInverse(): InverseMatrix = InverseMatrix(this)

    /**
     * Returns the same shared instance on each call, re-inverted only when the version has moved.
     */
    fun getInverse(): InverseMatrix {
        val cached = inverse
        return if (cached != null) {
            cached.update()
        } else {
            createInverse().also { inverse = it }
        }
    }

    /**
     * A null argument clears the listener; a non-null one replaces any listener set directly on
     * changeListener.
     */
    fun setMatrixChangeListener(listener: MatrixChangeCallback?) {
        changeListener = when {
            listener != null -> ListenerAdapter(listener)
            else -> null
        }
    }

    /**
     * If block throws, endChange is skipped, so no version bump or post notification happens.
     * Overridden mutators called inside block notify on their own, so change { postScale(2f, 2f) }
     * raises the version by two.
     */
    fun <T> change(block: () -> T): T {
        beginChange()
        val result = block()
        endChange()
        return result
    }

    fun beginChange() {
        changeListener?.onPreChange(this)
    }

    fun endChange() {
        // Incremented before notifying so that a listener calling getInverse gets an up-to-date
        // inverse.
        version++
        changeListener?.onPostChange(this)
    }

    /**
     * Only in-place inversion alters this matrix, so only that case is wrapped; inverting into
     * another matrix leaves this one and its version untouched.
     */
    override fun invert(inverse: Matrix?): Boolean {
        return when (inverse === this) {
            true -> {
                beginChange()
                val result = super.invert(inverse)
                endChange()
                result
            }
            else -> super.invert(inverse)
        }
    }

    /**
     * Every mutator below follows this pattern. The version is bumped even when super returns
     * false or the values do not change, so version-keyed caches rebuild anyway.
     */
    override fun postConcat(concat: Matrix?): Boolean {
        beginChange()
        val result = super.postConcat(concat)
        endChange()
        return result
    }

    override fun postRotate(degrees: Float, px: Float, py: Float): Boolean {
        beginChange()
        val result = super.postRotate(degrees, px, py)
        endChange()
        return result
    }

    override fun postScale(sx: Float, sy: Float, px: Float, py: Float): Boolean {
        beginChange()
        val result = super.postScale(sx, sy, px, py)
        endChange()
        return result
    }

    override fun postSkew(kx: Float, ky: Float, px: Float, py: Float): Boolean {
        beginChange()
        val result = super.postSkew(kx, ky, px, py)
        endChange()
        return result
    }

    override fun postTranslate(dx: Float, dy: Float): Boolean {
        beginChange()
        val result = super.postTranslate(dx, dy)
        endChange()
        return result
    }

    override fun preConcat(other: Matrix?): Boolean {
        beginChange()
        val result = super.preConcat(other)
        endChange()
        return result
    }

    override fun preRotate(degrees: Float, px: Float, py: Float): Boolean {
        beginChange()
        val result = super.preRotate(degrees, px, py)
        endChange()
        return result
    }

    override fun preScale(sx: Float, sy: Float, px: Float, py: Float): Boolean {
        beginChange()
        val result = super.preScale(sx, sy, px, py)
        endChange()
        return result
    }

    override fun preSkew(kx: Float, ky: Float, px: Float, py: Float): Boolean {
        beginChange()
        val result = super.preSkew(kx, ky, px, py)
        endChange()
        return result
    }

    override fun preTranslate(dx: Float, dy: Float): Boolean {
        beginChange()
        val result = super.preTranslate(dx, dy)
        endChange()
        return result
    }

    override fun reset() {
        beginChange()
        super.reset()
        endChange()
    }

    /**
     * If other holds the same values, a ListenerAdapter sends no callback, but the version still
     * rises.
     */
    override fun set(other: Matrix?) {
        beginChange()
        super.set(other)
        endChange()
    }

    override fun setConcat(a: Matrix?, b: Matrix?): Boolean {
        beginChange()
        val result = super.setConcat(a, b)
        endChange()
        return result
    }

    override fun setPolyToPoly(
        src: FloatArray?,
        srcIndex: Int,
        dst: FloatArray?,
        dstIndex: Int,
        pointCount: Int
    ): Boolean {
        beginChange()
        val result = super.setPolyToPoly(src, srcIndex, dst, dstIndex, pointCount)
        endChange()
        return result
    }

    /**
     * The version rises even when setRectToRect returns false, for example for an empty src
     * rectangle.
     */
    override fun setRectToRect(src: RectF?, dst: RectF?, stf: ScaleToFit?): Boolean {
        beginChange()
        val result = super.setRectToRect(src, dst, stf)
        endChange()
        return result
    }

    override fun setRotate(degrees: Float, px: Float, py: Float) {
        beginChange()
        super.setRotate(degrees, px, py)
        endChange()
    }

    override fun setScale(sx: Float, sy: Float, px: Float, py: Float) {
        beginChange()
        super.setScale(sx, sy, px, py)
        endChange()
    }

    override fun setSinCos(sinValue: Float, cosValue: Float, px: Float, py: Float) {
        beginChange()
        super.setSinCos(sinValue, cosValue, px, py)
        endChange()
    }

    override fun setSkew(kx: Float, ky: Float, px: Float, py: Float) {
        beginChange()
        super.setSkew(kx, ky, px, py)
        endChange()
    }

    override fun setTranslate(dx: Float, dy: Float) {
        beginChange()
        super.setTranslate(dx, dy)
        endChange()
    }

    override fun setValues(values: FloatArray?) {
        beginChange()
        super.setValues(values)
        endChange()
    }

    /**
     * The short overloads without a pivot are wrapped separately with the same begin/end pattern;
     * postRotate(0f) still invalidates the cached inverse.
     */
    override fun postRotate(degrees: Float): Boolean {
        beginChange()
        val result = super.postRotate(degrees)
        endChange()
        return result
    }

    override fun postScale(sx: Float, sy: Float): Boolean {
        beginChange()
        val result = super.postScale(sx, sy)
        endChange()
        return result
    }

    override fun postSkew(kx: Float, ky: Float): Boolean {
        beginChange()
        val result = super.postSkew(kx, ky)
        endChange()
        return result
    }

    override fun preRotate(degrees: Float): Boolean {
        beginChange()
        val result = super.preRotate(degrees)
        endChange()
        return result
    }

    override fun preScale(sx: Float, sy: Float): Boolean {
        beginChange()
        val result = super.preScale(sx, sy)
        endChange()
        return result
    }

    override fun preSkew(kx: Float, ky: Float): Boolean {
        beginChange()
        val result = super.preSkew(kx, ky)
        endChange()
        return result
    }

    override fun setRotate(degrees: Float) {
        beginChange()
        super.setRotate(degrees)
        endChange()
    }

    override fun setScale(sx: Float, sy: Float) {
        beginChange()
        super.setScale(sx, sy)
        endChange()
    }

    override fun setSinCos(sinValue: Float, cosValue: Float) {
        beginChange()
        super.setSinCos(sinValue, cosValue)
        endChange()
    }

    override fun setSkew(kx: Float, ky: Float) {
        beginChange()
        super.setSkew(kx, ky)
        endChange()
    }
}
