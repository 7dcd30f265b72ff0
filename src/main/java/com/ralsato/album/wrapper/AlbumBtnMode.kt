package com.ralsato.album.wrapper

/**
 * Marks an album bottom-button mode (-1 when none is set), as the wrappers pass it to AlbumActivity.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class AlbumBtnMode
