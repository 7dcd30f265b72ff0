/*
 * Models a ring around a centre point: hit tests against its outer, middle and inner circles, plus
 * RectF bounds and circular Paths for each circle, used to draw the ring onto a Canvas. Bounds and
 * paths are created on first request and rebuilt in place while the changed flag, set by
 * updateBounds, is true. Each path getter refreshes its rect first.
 */
package app.palette

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import kotlin.math.pow

class RingShape() {
    private  var outerRect: RectF?=null
    private var innerRect: RectF?=null
    private var midRect: RectF?=null
    private var outerPath: Path?=null
    private var innerPath: Path?=null
    private var midPath: Path?=null
    /**
     * Set by updateBounds; while it stays true, every rect and path getter recomputes its cached
     * object on each call instead of reusing it.
     */
    var changed=false
    @JvmField
    var centerX = 0f
    @JvmField
    var centerY = 0f
    @JvmField
    var midRadius = 0f
    @JvmField
    var outerRadius = 0f
    var ringWidth = 0f
    @JvmField
    var innerRadius = 0f
    /**
     * Copies the radii into locals so they can be swapped: (50, 50, 20, 40) stores outer 40, inner
     * 20, ringWidth 20 and midRadius 30.
     */
    constructor(centerX: Float, centerY: Float, outerRadius: Float, innerRadius: Float):this(){
        var outerRadius=outerRadius
        var innerRadius=innerRadius
        this.centerX = centerX
        this.centerY = centerY
        if (outerRadius < innerRadius) {
            val temp = outerRadius
            outerRadius = innerRadius
            innerRadius = temp
        }
        this.outerRadius = outerRadius
        this.innerRadius = innerRadius
        ringWidth= outerRadius - innerRadius
        this.midRadius = (outerRadius + innerRadius) / 2
    }

    /**
     * Copies only the centre and radii, so cached bounds, paths and the changed flag start fresh.
     * The delegated constructor reorders the radii if needed.
     */
    constructor(ring: RingShape):this(ring.centerX, ring.centerY, ring.outerRadius, ring.innerRadius){
    }


    fun isInsideMidCircle(x:Float, y:Float): Boolean {
        return (x - centerX).pow(2) + (y - centerY).pow(2) <= midRadius.pow(2)
    }
    fun isInsideOuterCircle(x:Float, y:Float): Boolean {
        return (x - centerX).pow(2) + (y - centerY).pow(2) <= outerRadius.pow(2)
    }
    fun isInsideInnerCircle(x:Float, y:Float): Boolean {
        return (x - centerX).pow(2) + (y - centerY).pow(2) <= innerRadius.pow(2)
    }
    /**
     * A point on the outer circle counts as in the ring, but one on the inner circle does not.
     * With centre (0,0), outer 10 and inner 5, (7,0) gives 49 ≤ 100 and 49 > 25, so true. (5,0)
     * gives 25 ≤ 25, which is inside the inner circle, so false.
     */
    fun isInRing(x: Float, y: Float): Boolean {
        return (isInsideOuterCircle(x, y)) && (!isInsideInnerCircle(x, y))
    }
    /**
     * Unlike the constructor, stores the radii as given without reordering them, and marks the
     * cached geometry for rebuilding.
     */
    fun updateBounds(centerX:Float, centerY:Float, outerRadius:Float, innerRadius:Float){
        changed=true
        this.centerX=centerX
        this.centerY=centerY
        this.outerRadius=outerRadius
        this.innerRadius=innerRadius
        ringWidth=outerRadius-innerRadius
        this.midRadius=(outerRadius+innerRadius)/2
    }
    /**
     * Clips away the inner circle, then fills the outer circle as a full sweep with the centre
     * included, so only the band between the radii is painted. Save and restore keep the clip from
     * affecting later drawing. API 26 and later use clipOutPath, and earlier ones the DIFFERENCE
     * region op.
     */
    fun drawRing(canvas: Canvas, paint: Paint) {
        canvas.save()
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(getInnerPath())
        } else {
            canvas.clipPath(getInnerPath(), Region.Op.DIFFERENCE)
        }
        canvas.drawArc(getOuterRect(), 0f, 360f, true, paint)
        canvas.restore()
    }
    fun getMidPath(): Path {
        if(midPath==null){
            midPath= Path()
            midPath!!.addArc(getMidRect(), 0f, 360f)
        }else{
            if(changed) {
                midPath!!.reset()
                midPath!!.addArc(getMidRect(), 0f, 360f)
            }
        }
        return midPath!!
    }

    fun getMidRadius(): Float {
        return midRadius
    }
    fun getMidRect(): RectF {
        if(midRect==null){
            midRect=RectF(centerX - midRadius, centerY - midRadius, centerX + midRadius, centerY + midRadius)
        }else{
            if(changed){
                midRect!!.set(centerX - midRadius, centerY - midRadius, centerX + midRadius, centerY + midRadius)
            }
        }
        return midRect!!
    }
    fun getCenterX(): Float {
        return centerX
    }
    fun getCenterY(): Float {
        return centerY
    }

    fun getInnerPath(): Path {
        if(innerPath==null){
            innerPath= Path()
            innerPath!!.addArc(getInnerRect(), 0f, 360f)
        }else{
            if(changed) {
                innerPath!!.reset()
                innerPath!!.addArc(getInnerRect(), 0f, 360f)
            }
        }
        return innerPath!!
    }
    fun getInnerRadius(): Float {
        return innerRadius
    }
    fun getInnerRect(): RectF {
        if(innerRect==null){
            innerRect=RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius)
        }else{
            if(changed){
                innerRect!!.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius)
            }
        }
        return innerRect!!
    }
    fun getOuterPath(): Path {
        if(outerPath==null){
            outerPath= Path()
            outerPath!!.addArc(getOuterRect(), 0f, 360f)
        }else{
            if(changed) {
                outerPath!!.reset()
                outerPath!!.addArc(getOuterRect(), 0f, 360f)
            }
        }
        return outerPath!!
    }
    fun getOuterRadius(): Float {
        return outerRadius
    }
    fun getOuterRect(): RectF {
        if(outerRect==null){
            outerRect=RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius)
        }else{
            if(changed){
                outerRect!!.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius)
            }
        }
        return outerRect!!
    }
}
