package cutout.controller.erase

/** How the erase pen is driven; a touch paints where the finger goes */
enum class EraseMode {
    Touch
}
