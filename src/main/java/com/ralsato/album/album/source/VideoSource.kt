/*
 * Marks a BaseMediaSource as a video, with mediaType fixed at 2, and forwards every stream and
 * descriptor call, with or without a Context, to that source unchanged.
 */
package com.ralsato.album.album.source

import android.content.Context
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import media.source.MediaStreamSource

@Parcelize
class VideoSource(val baseSource: BaseMediaSource): MediaSource(),MediaStreamSource {
    /**
     * This is ignored on parcel, so only baseSource is written and the type is restored as 2 from
     * this initializer.
     */
    @IgnoredOnParcel
    override val mediaType = 2


    @Throws(FileNotFoundException::class)
    override fun getOutputStream(): OutputStream? {
        return baseSource.getOutputStream()
    }



    @Throws(FileNotFoundException::class)
    override fun getInputStream(): InputStream? {
        return baseSource.getInputStream()
    }



    /**
     * Results, nulls and exceptions come straight from baseSource, and this wrapper adds no
     * handling of its own.
     */
    override fun getFileDescriptor(context: Context, mode: String): FileDescriptor? {
        return baseSource.getFileDescriptor(context, mode)
    }

    override fun getFileDescriptor(mode: String): FileDescriptor? {
        return baseSource.getFileDescriptor(mode)
    }

    @Throws(FileNotFoundException::class)
    override fun getInputStream(context: Context): InputStream? {
        return baseSource.getInputStream(context)
    }

    @Throws(FileNotFoundException::class)
    override fun getOutputStream(context: Context): OutputStream? {
        return baseSource.getOutputStream(context)
    }



}
