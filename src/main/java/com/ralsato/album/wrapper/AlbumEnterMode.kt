package com.ralsato.album.wrapper

/**
 * Marks an album entry code (1001..1013, the codes AlbumChoiceFactory hands to the wrappers).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class AlbumEnterMode
