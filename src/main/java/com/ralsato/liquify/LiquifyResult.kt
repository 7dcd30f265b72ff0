package com.ralsato.liquify

/** What LiquifyFragment hands back to its parent (the warped image and its mesh), by its caller's name. */
internal typealias LiquifyResult = ReturnData
