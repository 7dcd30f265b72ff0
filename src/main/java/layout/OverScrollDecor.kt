package layout

import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView

/** An over-scroll effect attached to a view; it takes the view's touches. */
interface IOverScrollDecor<T : View> : View.OnTouchListener {

    fun attach(view: T)

    fun detach()
}

/** An over-scroll effect of a list. */
interface BounceOverScrollDecor<T : View> : IOverScrollDecor<T>

/**
 * Bounce effect: a drag past the view's scroll edge moves the whole view along (at a third of the
 * finger's travel); on release it springs back.
 */
abstract class OverScrollBounce<T : View>(private val horizontal: Boolean) : BounceOverScrollDecor<T> {

    private var view: T? = null
    private var startPos = 0f
    private var dragging = false
    private var dragSign = 0f

    override fun attach(view: T) {
        this.view = view
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.setOnTouchListener(this)
    }

    override fun detach() {
        view?.let {
            it.setOnTouchListener(null)
            it.animate().cancel()
            it.translationX = 0f
            it.translationY = 0f
        }
        view = null
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val pos = if (horizontal) event.rawX else event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startPos = pos
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val delta = pos - startPos
                val direction = if (delta > 0) -1 else 1
                val atEdge = if (horizontal) !v.canScrollHorizontally(direction) else !v.canScrollVertically(direction)
                if (!dragging && delta != 0f && atEdge) {
                    dragging = true
                    dragSign = Math.signum(delta)
                    startPos = pos
                }
                if (dragging) {
                    val offset = (pos - startPos) / DRAG_RATIO
                    if (offset * dragSign >= 0f) {
                        if (horizontal) v.translationX = offset else v.translationY = offset
                        return true
                    }
                    dragging = false
                    if (horizontal) v.translationX = 0f else v.translationY = 0f
                }
                startPos = pos
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                v.animate().translationX(0f).translationY(0f).setDuration(BOUNCE_BACK_MS).start()
                return true
            }
        }
        return false
    }

    companion object {
        const val DRAG_RATIO = 3f
        const val BOUNCE_BACK_MS = 300L
    }
}

/** Bounce along the x axis. */
class HorizontalOverScrollBounce<T : View> : OverScrollBounce<T>(true)

/** Bounce along the y axis. */
class VerticalOverScrollBounce<T : View> : OverScrollBounce<T>(false)

/** Sets up the bounce effect on lists and scroll views. */
object OverScrollDecorHelper {

    /** [orientation] is RecyclerView.HORIZONTAL or RecyclerView.VERTICAL. */
    @JvmStatic
    fun create(view: RecyclerView, orientation: Int): BounceOverScrollDecor<RecyclerView> {
        val decor: BounceOverScrollDecor<RecyclerView> =
            if (orientation == RecyclerView.HORIZONTAL) HorizontalOverScrollBounce() else VerticalOverScrollBounce()
        decor.attach(view)
        return decor
    }

    @JvmStatic
    fun setUpOverScroll(view: RecyclerView, orientation: Int): BounceOverScrollDecor<RecyclerView> = create(view, orientation)

    @JvmStatic
    fun setUpOverScroll(view: ScrollView): IOverScrollDecor<ScrollView> =
        VerticalOverScrollBounce<ScrollView>().also { it.attach(view) }
}

/** The list extensions of OverScrollExtensions.kt, called as static members. */
object OverScrollExtensions {

    @JvmStatic
    @JvmOverloads
    fun applyOverScroll(view: RecyclerView, orientation: Int = RecyclerView.HORIZONTAL) =
        OverScrollDecorHelper.setUpOverScroll(view, orientation)

    @JvmStatic
    fun applyOverScrollWithMode(view: RecyclerView, orientation: Int) = view.applyOverScrollWithMode(orientation)

    @JvmStatic
    fun attach(view: RecyclerView, orientation: Int) = applyOverScroll(view, orientation)
}

fun RecyclerView.applyOverScroll(orientation: Int): BounceOverScrollDecor<RecyclerView> =
    OverScrollDecorHelper.setUpOverScroll(this, orientation)

/** Lets the system show its over-scroll glow only when the content can scroll. */
fun RecyclerView.overScrollIfContentScrolls() {
    overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
}
