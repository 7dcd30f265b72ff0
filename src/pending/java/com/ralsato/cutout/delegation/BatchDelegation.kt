package com.ralsato.cutout.delegation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.render.BaseCutoutLayer
import app.render.MaskLayer
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.common_utils.jump.CutoutBatchEvent
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatchDelegation(
    requestEvent: CutoutBatchEvent,
    callId: String,
) : BaseDelegation<CutoutBatchEvent>(requestEvent, callId) {

    private var imageBeans: ArrayList<ImageBean>? = null
    var imageParcelables: ArrayList<ImageParcelable>? = null
    private var processor: (suspend (cutout: BaseCutoutLayer?) -> Unit)? = null

    fun multipleSelection(
        context: AppCompatActivity,
        process: suspend (cutout: BaseCutoutLayer?) -> Unit
    ) {
        // Preset parcelables skip the album picker.
        if (!imageParcelables.isNullOrEmpty()) {
            this.processor = process

            context.lifecycleScope.launch(Dispatchers.IO) {
                processNext()
            }
        } else {
            val choiceWrapper = AlbumChoiceFactory
                .createDefaultChoice(context)
                .enableCloseAfterSelection()
                .observeMultiple { imageList ->
                    imageBeans = imageList
                    this.processor = process

                    context.lifecycleScope.launch(Dispatchers.IO) {
                        processNext()
                    }
                }
            choiceWrapper.start()
        }
    }

    suspend fun processNext() {
        // Started from IO, but the layer is built and the processor runs on Main.
        withContext(Dispatchers.Main) {
            val content = createRenderContent()
            val processor = processor ?: return@withContext null
            // The processor receives null once no usable image is left.
            processor(content)
        }
    }

    override fun createRenderContent(): BaseCutoutLayer? {
        // A bean that yields no usable layer falls through to the parcelable list.
        if (imageBeans != null) {
            // An empty bean list ends the batch with null, even if parcelables remain.
            if (imageBeans!!.isEmpty()) {
                return null
            } else {
                // Each call consumes the head image, so repeated calls walk the batch in order.
                val imageSource = imageBeans!!.removeAt(0).toImageSource()
                if (imageSource != null) {
                    MaskLayer(source = imageSource, maskSource = null).apply {
                        // A null pending message marks the layer as usable and returns it;
                        // otherwise this image is dropped and the parcelable list is tried next.
                        consumePendingMessage() ?: return this
                    }
                }
            }
        }
        if (imageParcelables != null) {
            if (imageParcelables!!.isEmpty()) {
                return null
            } else {
                val imageSource = ImageSource2.ImageSourceFactory.create(imageParcelables!!.removeAt(0))
                MaskLayer(source = imageSource, maskSource = null).apply {
                    consumePendingMessage() ?: return this
                }
            }
        }
        return null
    }

    override fun sendResult(
        renderContent: BaseCutoutLayer,
        callBack: () -> Unit
    ) {
    }

    fun hasPendingImages(): Boolean {
        if (imageBeans != null)
            // Beans take priority: once a bean list is set, even an empty one, the parcelables are
            // never checked.
            return imageBeans!!.size >= 1
        else if (imageParcelables != null)
            return imageParcelables!!.size >= 1
        return false
    }

    fun setImageParcelables(imageParcelables: ArrayList<ImageParcelable>) {
        this.imageParcelables = imageParcelables
    }
}
