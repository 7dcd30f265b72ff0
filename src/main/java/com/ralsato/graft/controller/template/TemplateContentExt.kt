package com.ralsato.graft.controller.template

import android.content.Context
import android.graphics.PointF
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.RenderContent
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.MaterialPaths
import digest.Md5Helper
import image.source.ImageSource2
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The content's view scale and translation when a template starts loading. The view draws them over the layers (a tool
 * panel's shrink), so the template's materials take no part of them: [scale] places them in the layers' own size, the
 * template's, as they are.
 */
internal class ContentViewport(val viewScale: Float, val offsetX: Float, val offsetY: Float) {
    val scale: Float get() = 1f
}

internal val RenderContent.scaleBounds: ContentViewport get() = ContentViewport(scale, offsetX, offsetY)

/** The materials' offset in the layers' own size: none (see [ContentViewport]). */
internal val RenderContent.transformBounds: PointF get() = PointF()

/** Puts the view back to its plain transform when it moved since [start]. */
internal fun RenderContent.resetViewportIfChange(start: ContentViewport) {
    if (scale != start.viewScale || offsetX != start.offsetX || offsetY != start.offsetY) resetTranslation()
}

/** The surface the template layers are drawn on: the content's host view (a canvas, no GL surface). */
internal class ContentSurface(private val content: RenderContent) {
    val context: Context get() = content.context
    val isSurfaceReady: Boolean get() = content.bindView?.let { it.width > 0 && it.height > 0 } ?: true

    suspend fun awaitFirstSurface(timeoutMs: Long): Boolean =
        withTimeoutOrNull(timeoutMs) { while (!isSurfaceReady) delay(16); true } ?: false

    fun refreshRenderer(done: () -> Unit) {
        val view = content.bindView
        if (view == null) { content.refreshViewHost(); done() } else view.post { content.refreshViewHost(); done() }
    }
}

internal val RenderContent.glSurfaceView: ContentSurface get() = ContentSurface(this)

/** The template's cover, cached in the template folder under the MD5 of its url. */
internal val TemplateBean.covers: File?
    get() = coverurl?.let { File(FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir), Md5Helper.md5(it)) }

/** The caller's own picture stands in for the cover when it gave one. */
internal fun ImageSource2.ImageSourceFactory.Companion.create(data: Any?, source: ImageParcelable?): ImageSource2 =
    ImageSource2.ImageSourceFactory.create(source ?: data)
