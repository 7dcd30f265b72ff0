package ui

/** A screen that walks the user through numbered steps; the stamp cutout moves it on to a step. */
interface StepScreen {
    fun setStep(step: Int)
}
