/*
 * The class is sealed, so a when over its subclasses needs no else branch.
 */
package com.ralsato.album.album.source

sealed class BaseMediaSource : MediaSource()
