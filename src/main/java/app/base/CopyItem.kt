/*
 * Provides a circular handle, centred at the window's local point (window.width, 0), that
 * duplicates its window on release. The group adds a window of the same size, and the add callback
 * positions it and copies the source state into it. The handle then reports itself through
 * dispatchRemove.
 */
package app.base

import android.graphics.Matrix

import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker

/**
 * 添加新窗口的按钮项
 */
open class CopyItem(
    width: Float,
    height: Float,
    publicData: WindowGroup.PublicData,
    window: WatermarkSticker
) : CircleHandle(width, height, publicData, window) {

    init {
        centerRectAt(bounds, window.width, 0f)
    }

    override val handleType: Int
        get() = 1

    override fun onPressed(x: Float, y: Float) {}

    override fun onMoved(x: Float, y: Float) {}

    override fun onReleased(x: Float, y: Float) {
        // A true result from the public icon filters cancels the copy.
        if (canInteract()) {
            return
        }

        val windowGroup = publicData.windowGroup
        if (windowGroup.copyMatrix) {
            // Cloning the matrix keeps the source's rotation and scale. With width 200 and scale
            // 1.5, the copy gets position (-150, 150) when addToLeftBottom is set, otherwise (150,
            // 150).
            windowGroup.add(Matrix(window.matrix), window.width, window.height) {
                if(windowGroup.addToLeftBottom){
                    this.setPosition(-this.width/2f*this.scale(), this.height/2f*this.scale())
                }else{
                    this.setPosition(this.width/2f*this.scale(), this.height/2f*this.scale())
                }
                this@CopyItem.window.copyStateTo(this)
                onItemAdded(this)
            }
        } else {
            val initialMatrix = Matrix()
            // These are read from the source window before add, because inside the callback `this`
            // is the new window.
            val startX = window.getX()
            val startY = window.getY()
            windowGroup.add(initialMatrix, window.width, window.height) {
                if(windowGroup.addToLeftBottom){
                    // Shifts one scaled width to the left: startX 300, width 200 and scale 1 give
                    // (100, startY).
                    this.setPosition(startX - this.width* this.scale(), startY)
                }else{
                    this.setPosition(startX, startY)
                }
                this@CopyItem.window.copyStateTo(this)
                for (icon in this@CopyItem.window.icons) {
                    icon.onWindowChanged(this)
                }
                onItemAdded(this)
            }
        }

        dispatchRemove()
    }

    /**
     * 子类可重写，当新窗口创建完毕后调用
     */
    protected open fun onItemAdded(window: WatermarkSticker) {}
}
