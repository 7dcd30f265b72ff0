package app.state

import androidx.databinding.ObservableInt

/** The lasso panel's state: the selected mode's index that the panel binds, and the cut direction. */
class CutoutState {
    private val index = ObservableInt()

    var positive = true

    fun indexObservable(): ObservableInt = index

    /** Back to a positive cut, as a confirmed selection starts. */
    fun reset() {
        positive = true
    }
}
