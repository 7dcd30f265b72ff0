package com.ralsato.beautify.controller

import com.ralsato.beautify.databinding.ActivityBeautifyBinding

/**
 * Makes each tool's controller once, by its place in the function list (one-key, face, skin, acne,
 * wrinkles, thin, whiten, filter); the acne eraser (3) has none. A tool's panel is inflated and
 * bound only by the controller that first shows it, so each controller is kept and reused.
 */
class BeautifyControllerManager {
    private val controllers = HashMap<Int, BeautifyController<*>>()

    fun getController(position: Int, binding: ActivityBeautifyBinding): BeautifyController<*>? =
        controllers[position] ?: when (position) {
            0 -> OneKeyBeautifyController.createController(binding)
            1 -> BeautifyFaceController(binding)
            2 -> BeautifySkinController.create(binding)
            4 -> BeautifyWrinkleKillerController.createController(binding)
            5 -> BeautifyThinController.create(binding)
            6 -> BeautifyWhitenController.create(binding)
            7 -> BeautifyFilterController.create(binding)
            else -> null
        }?.also { controllers[position] = it }
}
