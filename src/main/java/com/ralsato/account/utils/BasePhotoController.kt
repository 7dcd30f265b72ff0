package com.ralsato.account.utils

/** A host activity that finishes its own flow when a purchase completes (instead of just closing). */
interface BasePhotoController {
    fun onComplete()
}
