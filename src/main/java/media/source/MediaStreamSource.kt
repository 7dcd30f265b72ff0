package media.source

import android.content.Context
import com.blankj.utilcode.util.Utils
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/** A picture or video that can be read and written as a stream; without a context the app's is used. */
interface MediaStreamSource {

    val mediaType: Int

    @Throws(FileNotFoundException::class)
    fun getInputStream(context: Context): InputStream?

    @Throws(FileNotFoundException::class)
    fun getOutputStream(context: Context): OutputStream?

    @Throws(FileNotFoundException::class)
    fun getFileDescriptor(context: Context, mode: String): FileDescriptor?

    @Throws(FileNotFoundException::class)
    fun getInputStream(): InputStream? = getInputStream(Utils.getApp())

    @Throws(FileNotFoundException::class)
    fun getOutputStream(): OutputStream? = getOutputStream(Utils.getApp())

    @Throws(FileNotFoundException::class)
    fun getFileDescriptor(mode: String): FileDescriptor? = getFileDescriptor(Utils.getApp(), mode)
}

/** The source's stream with the app's context, read as a property. */
val MediaStreamSource.inputStream: InputStream?
    @Throws(FileNotFoundException::class) get() = getInputStream()

val MediaStreamSource.outputStream: OutputStream?
    @Throws(FileNotFoundException::class) get() = getOutputStream()
