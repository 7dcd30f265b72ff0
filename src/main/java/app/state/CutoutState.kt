package app.state

import androidx.databinding.ObservableInt

/**
 * A cutout panel's state: the number its panel binds (the lasso's mode index, the manual panel's
 * progress) and the cut direction.
 */
class CutoutState {
    private val index = ObservableInt()

    var positive = true

    /** [positive] under the manual panel's name */
    var isCutoutPositive: Boolean
        get() = positive
        set(value) {
            positive = value
        }

    fun indexObservable(): ObservableInt = index

    fun createProgressObservable(): ObservableInt = index

    /** Back to a positive cut, as a confirmed selection starts. */
    fun reset() {
        positive = true
    }
}
