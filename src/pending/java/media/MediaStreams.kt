package media

import com.ralsato.album.album.source.BaseMediaSource
import media.source.openReader as sourceReader
import media.source.openWriter as sourceWriter

/** See media.source.openReader. */
fun BaseMediaSource.openReader() = sourceReader()

/** See media.source.openWriter. */
fun BaseMediaSource.openWriter() = sourceWriter()
