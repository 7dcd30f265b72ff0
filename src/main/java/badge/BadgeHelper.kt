/*
 * Keeps a per-id "shown" flag in the MMKV store "app", defaulting to true, and builds a red badge
 * with no text. The badge's position comes from the offsets set before it is first used. dismiss
 * hides the badge and saves the flag, so it stays hidden later.
 */
package badge

import android.content.Context
import android.graphics.Color
import com.tencent.mmkv.MMKV

class BadgeHelper(
    val id: String,
    context: Context
) {

    constructor(tag: Any, context: Context) : this(tag.javaClass.name, context)
    constructor(context: Context) : this(TAG, context)

    companion object {
        const val TAG = "BadgeHelper"
    }

    val storage = MMKV.mmkvWithID("app")

    var shown = storage.getBoolean(id, true)
    var offsetX = 0f
    var offsetY = 0f
    var offsetAbsolute: Boolean = false
    /**
     * The offsets are read only on first access, so setOffset must be called before then to take
     * effect.
     */
    val badgeView by lazy {
        OverlayBadgeView(context)
            .setOffset(
                offsetX, offsetY, offsetAbsolute
            )
            .setColor(Color.RED)
            .setBadgeText("")
    }

    fun dismiss() {
        if (shown) {
            storage.putBoolean(id, false)
            badgeView.hideBadge()
            shown = false
        }
    }

    fun setOffset(offsetX: Number, offsetY: Number, absolute: Boolean = false): BadgeHelper {
        this.offsetX = -offsetX.toFloat()
        this.offsetY = -offsetY.toFloat()
        offsetAbsolute = absolute
        return this
    }
}
