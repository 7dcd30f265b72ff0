package com.ralsato.knockout.utils

/** The search pages' name for the main module's persisted settings. */
typealias ColorUtils = MmkvSettings
