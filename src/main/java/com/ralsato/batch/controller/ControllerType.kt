package com.ralsato.batch.controller

/** The tool panel open on the batch cutout screen. */
enum class ControllerType {
    None, Erase, Background
}
