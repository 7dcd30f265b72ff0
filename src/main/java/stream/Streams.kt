package stream

import java.io.File
import java.io.OutputStream
import okio.BufferedSource
import okio.buffer
import okio.sink

/** Bytes held in memory; readable and writable. */
typealias ByteBuffer2 = okio.Buffer

/** Readable end of a stream. */
typealias CutoutConfig = okio.Source

/** Opens the file for writing, replacing what it held. */
fun File.toKeys(): okio.Sink = sink()

fun okio.Source.bufferedSource(): BufferedSource = buffer()

fun okio.Sink.bufferedSink(): BufferedOutput = BufferedOutput(buffer())

/** A buffered writer that can copy a whole readable stream into itself. */
class BufferedOutput(private val sink: okio.BufferedSink) : java.io.Closeable, java.io.Flushable {

    /** Writes everything that [source] holds; returns the number of bytes. */
    fun writeConfig(source: okio.Source): Long = sink.writeAll(source)

    fun outputStream(): OutputStream = sink.outputStream()

    override fun flush() = sink.flush()

    override fun close() = sink.close()
}
