package com.ralsato.album

/** The path and uri stream providers under the names BitmapUtils2 gives them. */
typealias PathInputStreamProvider = FileDataSource

typealias UriInputStreamProvider = UriDataSource
