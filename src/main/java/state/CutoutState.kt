package state

/** The cutout panels' state: one class, [app.state.CutoutState]. */
typealias CutoutState = app.state.CutoutState
