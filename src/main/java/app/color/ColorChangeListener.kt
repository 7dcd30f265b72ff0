package app.color

import java.util.Observable
import java.util.Observer

/**
 * An Observer of a ColorObservable: update hands the observable and the colour model it sent on to
 * onColorChanged. Its callers name that callback three ways; each passes on to the next, so an
 * implementer overrides whichever one it names.
 */
interface ColorChangeListener : Observer {
    override fun update(observable: Observable?, o: Any?) {
        if (observable is ColorObservable && o is RgbaColor) onColorChanged(observable, o)
    }

    fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) = onValueChanged(observable, rgbaColor)

    fun onValueChanged(observable: ColorObservable, rgbaColor: RgbaColor) = onColorObservableChanged(observable, rgbaColor)

    fun onColorObservableChanged(observable: ColorObservable, rgbaColor: RgbaColor) {}
}
