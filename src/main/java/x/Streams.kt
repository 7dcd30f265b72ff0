/*
 * Thin top-level wrappers that open a file, or wrap a Java stream, as an Okio source or sink.
 */
package x

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import okio.sink
import okio.source

fun fileInput(file: File): okio.Source = file.source()

fun fileOutput(file: File): okio.Sink = file.sink()

fun wrapInput(input: InputStream): okio.Source = input.source()

fun wrapOutput(output: OutputStream): okio.Sink = output.sink()
