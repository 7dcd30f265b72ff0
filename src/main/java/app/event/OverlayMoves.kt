package app.event

import app.callback.DetectorBounds

/** Moves the overlay by a delta (ScalableOverlay has its own translateBy, to a target point). */
internal fun DetectorBounds.translateBy(dx: Float, dy: Float) = translate(dx, dy)
