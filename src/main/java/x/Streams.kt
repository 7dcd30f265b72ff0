package x

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import okio.sink
import okio.source

/** Readable end of a stream. */
typealias CutoutConfig = okio.Source

/** Writable end of a stream. */
typealias StreamWriter = okio.Sink

fun fileInput(file: File): CutoutConfig = file.source()

fun fileOutput(file: File): StreamWriter = file.sink()

fun wrapInput(input: InputStream): CutoutConfig = input.source()

fun wrapOutput(output: OutputStream): StreamWriter = output.sink()
