package com.ralsato.common_ui.save.utils

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.common_utils.AppInstallChecker
import java.io.File

/**
 * As a SaveResult it forwards file and uri calls to the current item; with no items, setters
 * return this and getters null.
 */
@StabilityInferred(parameters = 0)
class ImageSourceIterator(val items: List<AppInstallChecker.SaveResult>)
    : AppInstallChecker.SaveResult(), Iterator<AppInstallChecker.SaveResult> {

    private var index = 0
    private var current: AppInstallChecker.SaveResult? = if (items.isEmpty()) null else items[0]

    override fun hasNext() = index < items.size

    override fun next(): AppInstallChecker.SaveResult {
        // current starts at items[0], and index advances before reading, so the first next()
        // returns items[1].
        index ++
        return items[index].also {
            current = it
        }
    }

    fun reset() {
        index = 0
        current =  if (items.isEmpty()) null else items[0]
    }

    override fun setFile(file: File?): AppInstallChecker.SaveResult {
        return current?.setFile(file) ?: this
    }

    override fun getFile(): File? {
        return current?.getFile()
    }

    override fun setUri(uri: Uri?): AppInstallChecker.SaveResult {
        return current?.setUri(uri) ?: this
    }

    override fun getUri(): Uri? {
        return current?.getUri()
    }
}
