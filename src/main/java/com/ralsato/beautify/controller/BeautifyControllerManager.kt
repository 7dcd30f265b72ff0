package com.ralsato.beautify.controller

/**
 * The screen's controller factory under the name it imports: the given `NumericCodes`, which makes
 * each tool's controller once, by its place in the function list.
 */
typealias BeautifyControllerManager = NumericCodes
