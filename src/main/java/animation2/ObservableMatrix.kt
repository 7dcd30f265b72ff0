/*
 * Wraps an android.graphics.Matrix so that every overridden mutator reports itself. Each override
 * first runs the base operation, then calls the matching operation-specific hook on every
 * MatrixListener, then runs onMatrixChanged. That step marks the cached scale dirty, passes the
 * matrix to the callback and sends onMatrixUpdated to every listener, so each listener gets two
 * calls per change. The delegate supplies the rotation angle that updateScale removes before
 * reading scale, and both the delegate and the callback can be swapped at runtime.
 */
package animation2

import android.graphics.Matrix
import android.graphics.RectF
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import java.util.concurrent.CopyOnWriteArrayList

open class ObservableMatrix(private var delegate: BaseRenderLayerDelegate<*, *>,
                            private var callback: (Matrix) -> Unit
): Matrix() {

    /**
     * Set by every overridden mutation; while it is false, getScaleX and getScaleY return the
     * cached values without touching the matrix.
     */
    var dirty = false

    /**
     * Copy-on-write list: notification iterates over a snapshot, so a listener may add or remove
     * listeners while it is being called.
     */
    private val listeners = CopyOnWriteArrayList<MatrixListener>()

    private var scaleX = 1f
    private var scaleY = 1f
    /**
     * Scratch matrix created on first use and reused by updateScale, so anything read through
     * getTempMatrix is overwritten by the next refresh.
     */
    private val tempMatrix: Lazy<Matrix> = lazy{
        createMatrix()
    }

    private fun createMatrix(): Matrix{
        return Matrix()
    }

    /**
     * Runs the callback alone, without marking the scale dirty or notifying listeners.
     */
    open fun invokeCallback(){
        callback.invoke(this)
    }

    private var onChanged: ((Matrix)-> Unit) = { m ->
        onMatrixChanged(m)
    }

    /**
     * The order is fixed: the cache is invalidated before the callback runs, so a callback that
     * reads getScaleX already sees the new scale, and listeners hear onMatrixUpdated last.
     */
    private fun onMatrixChanged(m: Matrix){
        markDirty()
        callback.invoke(m)
        notifyListeners()
    }



    fun getCallback() = callback

    fun getDelegate() = delegate

    /**
     * Returns the scale with the delegate's rotation removed, recomputed only when dirty.
     */
    fun getScaleX(): Float{
        updateScale()
        return scaleX
    }

    fun getScaleY(): Float{
        updateScale()
        return scaleY
    }

    fun getTempMatrix() = tempMatrix.value

    /**
     * Copies this matrix, posts a rotation by minus the delegate's handle angle to cancel it, and
     * reads both scales from the copy through MatrixUtils. A change to the delegate's angle alone
     * does not set dirty, so call markDirty to force a recompute.
     */
    fun updateScale(){
        if (!dirty)
            return
        getTempMatrix().set(this)
        val degree = delegate.computeRotationHandleAngle()
        tempMatrix.value.postRotate(-degree)
        scaleX = MatrixUtils.getScaleX(tempMatrix.value)
        scaleY = MatrixUtils.getScaleY(tempMatrix.value)
        dirty = false
    }

    fun markDirty(){
        dirty = true
    }

    fun notifyListeners(){
        listeners.forEach {
            it.onMatrixUpdated(this)
        }
    }

    /**
     * Duplicates are ignored, so a listener registered twice is still notified only once per
     * event.
     */
    fun addListener(l: MatrixListener){
        if (listeners.contains(l))
            return
        listeners.add(l)
    }

    fun clearListeners(){
        listeners.clear()
    }

    fun removeListener(l: MatrixListener){
        listeners.remove(l)
    }

    /**
     * A replaced callback is used from the next mutation on; listeners are unaffected.
     */
    fun setCallback(callback: (Matrix) -> Unit){
        this.callback = callback
    }

    /**
     * The new delegate's angle is used only once the cache is next dirty.
     */
    fun setDelegate(delegate: BaseRenderLayerDelegate<*, *>){
        this.delegate = delegate
    }

    /**
     * Every override below follows this pattern. The boolean from the base call is returned
     * unchanged, and the listeners and callback run even when it is false.
     */
    override fun postConcat(matrix: Matrix?): Boolean {
        val r = super.postConcat(matrix)
        listeners.forEach { listener ->
            listener.onPostConcat(this, matrix)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postRotate(degree: Float, pivotX: Float, pivotY: Float): Boolean {
        val r = super.postRotate(degree, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onPostRotate(this, degree, pivotX, pivotY)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postRotate(degree: Float): Boolean {
        val r = super.postRotate(degree)
        listeners.forEach { listener ->
            listener.onPostRotate(this, degree)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postScale(sx: Float, sy: Float, pivotX: Float, pivotY: Float): Boolean {
        val r = super.postScale(sx, sy, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onPostScale(this, sx, sy, pivotX, pivotY)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postScale(sx: Float, sy: Float): Boolean {
        val r = super.postScale(sx, sy)
        listeners.forEach { listener ->
            listener.onPostScale(this, sx, sy)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postSkew(kx: Float, ky: Float, pivotX: Float, pivotY: Float): Boolean {
        val r = super.postSkew(kx, ky, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onPostSkew(this, kx, ky, pivotX, pivotY)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postSkew(kx: Float, ky: Float): Boolean {
        val r = super.postSkew(kx, ky)
        listeners.forEach { listener ->
            listener.onPostSkew(this, kx, ky)
        }
        onChanged.invoke(this)
        return r
    }

    override fun postTranslate(dx: Float, dy: Float): Boolean {
        val r = super.postTranslate(dx, dy)
        listeners.forEach { listener ->
            listener.onPostTranslate(this, dx, dy)
        }
        onChanged.invoke(this)
        return r
    }

    override fun preConcat(matrix: Matrix?): Boolean {
        val r = super.preConcat(matrix)
        listeners.forEach { listener ->
            listener.onPreConcat(this, matrix)
        }
        onChanged.invoke(this)
        return r
    }

    override fun preRotate(degree: Float, pivotX: Float, pivotY: Float): Boolean {
        val r = super.preRotate(degree, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onPreRotate(this, degree, pivotX, pivotY)
        }
        onChanged.invoke(this)
        return r
    }

    override fun preRotate(degree: Float): Boolean {
        val r = super.preRotate(degree)
        listeners.forEach { listener ->
            listener.onPreRotate(this, degree)
        }
        onChanged.invoke(this)
        return r
    }

    override fun preScale(sx: Float, sy: Float, pivotX: Float, pivotY: Float): Boolean {
        val r = super.preScale(sx, sy, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onPreScale(this, sx, sy, pivotX, pivotY)
        }
        onChanged.invoke(this)
        return r
    }

    override fun preScale(sx: Float, sy: Float): Boolean {
        val r = super.preScale(sx, sy)
        listeners.forEach { listener ->
            listener.onPreScale(this, sx, sy)
        }
        onChanged.invoke(this)
        return r
    }

    override fun preTranslate(dx: Float, dy: Float): Boolean {
        val r = super.preTranslate(dx, dy)
        listeners.forEach { listener ->
            listener.onPreTranslate(this, dx, dy)
        }
        onChanged.invoke(this)
        return r
    }

    /**
     * Reset and set also invalidate the cached scale, so the next getScaleX recomputes from the
     * new contents.
     */
    override fun reset() {
        super.reset()
        listeners.forEach { listener ->
            listener.onReset(this)
        }
        onChanged.invoke(this)
    }

    override fun set(matrix: Matrix?) {
        super.set(matrix)
        listeners.forEach { listener ->
            listener.onSet(this, matrix)
        }
        onChanged.invoke(this)
    }

    override fun setConcat(matrixA: Matrix?, matrixB: Matrix?): Boolean {
        val r = super.setConcat(matrixA, matrixB)
        listeners.forEach { listener ->
            listener.onSetConcat(this, matrixA, matrixB)
        }
        onChanged.invoke(this)
        return r
    }

    /**
     * Listeners receive the same array references and indices that the base call used.
     */
    override fun setPolyToPoly(
        src: FloatArray?,
        srcIndex: Int,
        dst: FloatArray?,
        dstIndex: Int,
        pointCount: Int
    ): Boolean {
        val r = super.setPolyToPoly(src, srcIndex, dst, dstIndex, pointCount)
        listeners.forEach { listener ->
            listener.onSetPolyToPoly(this, src, srcIndex, dst, dstIndex, pointCount)
        }
        onChanged.invoke(this)
        return r
    }

    override fun setRectToRect(src: RectF?, dst: RectF?, stf: ScaleToFit?): Boolean {
        val r = super.setRectToRect(src, dst, stf)
        listeners.forEach { listener ->
            listener.onSetRectToRect(this, src, dst, stf)
        }
        onChanged.invoke(this)
        return r
    }

    override fun setRotate(degree: Float, pivotX: Float, pivotY: Float) {
        super.setRotate(degree, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onSetRotate(this, degree, pivotX, pivotY)
        }
        onChanged.invoke(this)
    }

    override fun setRotate(degree: Float) {
        super.setRotate(degree)
        listeners.forEach { listener ->
            listener.onSetRotate(this, degree)
        }
        onChanged.invoke(this)
    }

    override fun setScale(sx: Float, sy: Float, pivotX: Float, pivotY: Float) {
        super.setScale(sx, sy, pivotX, pivotY)
        listeners.forEach { listener ->
            listener.onSetScale(this, sx, sy, pivotX, pivotY)
        }
        onChanged.invoke(this)
    }

    override fun setScale(sx: Float, sy: Float) {
        super.setScale(sx, sy)
        listeners.forEach { listener ->
            listener.onSetScale(this, sx, sy)
        }
        onChanged.invoke(this)
    }

    override fun setTranslate(dx: Float, dy: Float) {
        super.setTranslate(dx, dy)
        listeners.forEach { listener ->
            listener.onSetTranslate(this, dx, dy)
        }
        onChanged.invoke(this)
    }

    /**
     * Listeners get the caller's array reference after the base call has loaded its values.
     */
    override fun setValues(values: FloatArray?) {
        super.setValues(values)
        listeners.forEach { listener ->
            listener.onSetValues(this, values)
        }
        onChanged.invoke(this)
    }
}
