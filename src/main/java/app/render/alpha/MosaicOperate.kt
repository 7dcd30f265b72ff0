/*
 * A stack renderer step tied to a key. render returns the proxy unchanged, recycle removes the
 * key's bitmap from StackUtils.cache, and findDrawable looks the key up through getBitmapDrawable.
 */
package app.render.alpha

import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import com.ralsato.common_ui.render.stack.RenderResources
import com.ralsato.common_ui.render.stack.StackRenderer
import app.render.alpha.StackUtils.Statics.getBitmapDrawable

open class MosaicOperate constructor(
    val key: String,
) : StackRenderer {
    override fun render(
        context: RenderResources,
        drawProxy: DrawProxy,
    ): DrawProxy {
        return drawProxy
    }

    override fun recycle() {
        StackUtils.cache.removeBitmap(key)
    }

    override fun toString(): String {
        return "MosaicOperate(key='$key')"
    }

    fun findDrawable(): BitmapDrawProxy? {
        // A blank key skips the lookup and gives null, as does a result that is not a
        // BitmapDrawProxy.
        if (key.isBlank()) {
            return null
        }
        return DrawProxy.getBitmapDrawable(key) as? BitmapDrawProxy
    }
}
