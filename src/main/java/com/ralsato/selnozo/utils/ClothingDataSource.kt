/*
 * Loads clothing images through Glide and builds per-gender clothing lists from a locally stored
 * JSON config. The two suspend loaders wrap Glide's callback API in suspendCoroutine, so a
 * coroutine waits until one listener callback fires with either the bitmap or null.
 * getIdentifierJson reads the config once and keeps it in cachedJson. getDataBeans turns the
 * gender's "3x" string array into DataBean items. intoImageView shows an item from its cache file
 * if one exists and otherwise from its remote URL. It keeps the bean's isDowning flag and an
 * optional SelectionListener in step with the load.
 */
package com.ralsato.selnozo.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.IntDef
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.utils.MaterialPaths
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

open class ClothingDataSource : BaseSource() {

    /**
     * Fixed value that cacheFolder reports.
     */
    private val sourceName = "CacheDataSource"
    /**
     * Parsed config, filled lazily by getIdentifierJson and never reset in this class.
     */
    private var cachedJson: JSONObject? = null
    /**
     * Loads from the network with Glide's disk cache off and suspends until the listener resumes
     * the coroutine with the bitmap, or with null on failure.
     */
    override suspend fun downBitmap(url: String, fileName: String): Bitmap? {
        return suspendCoroutine { continuation ->
            Glide.with(BaseApp.context).asBitmap().load(Uri.parse(url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Resuming the same continuation twice throws IllegalStateException, and
                        // the catch keeps any such throw out of Glide's callback.
                        try {
                            continuation.resume(null)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // Returning true marks the event as handled, so the target below gets
                        // nothing and the result travels only through the continuation.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        try {
                            continuation.resume(resource)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        return true
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The result is delivered through the listener.
                    }
                })
        }
    }

    override suspend fun getCachedBitmap(fileName: String): Bitmap? {
        // With no cache file this returns null at once and Glide is not involved.
        val cacheFile = getCacheFile(fileName) ?: return null
        return suspendCoroutine { continuation ->
            Glide.with(BaseApp.context).asBitmap().load(cacheFile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        continuation.resume(null)
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        continuation.resume(resource)
                        return true
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The result is delivered through the listener.
                    }
                })
        }
    }

    override val cacheFolder: String get() = sourceName
    /**
     * Returns the bitmap still held by the bean's weak reference if there is one. Otherwise, for a
     * bean with a URL, it loads through getBitmap using the name and URL and stores the result
     * back on the bean.
     */
    suspend fun getApplyBitmap(bean: DataBean): Bitmap? {
        if (bean.applyBitmap != null) return bean.applyBitmap
        if (bean.isEmpty()) return null
        val fileName = bean.name
        val masterId = bean.apply_image
        return getBitmap(fileName, masterId)?.also { bean.applyBitmap = it }
    }

    /**
     * Yields an empty array when the gender key or its "3x" entry is absent or JSON null.
     * getJSONObject and getJSONArray throw if the value has another type.
     */
    private fun getGenderImageArray(jsonObject: JSONObject, gender: Int): JSONArray {
        val genderArrayName = when (gender) {
            Gender.MALE -> "male"
            Gender.FEMALE -> "female"
            Gender.CHILD -> "child"
            else -> ""
        }
        if (jsonObject.isNull(genderArrayName)) return JSONArray()
        val genderObject = jsonObject.getJSONObject(genderArrayName)
        if (genderObject.isNull("3x")) return JSONArray()
        return genderObject.getJSONArray("3x")
    }

    fun getIdentifierJson(): JSONObject? {
        // A missing or empty config leaves cachedJson null, so the next call reads the file again.
        // Malformed text makes the JSONObject constructor throw JSONException.
        if (cachedJson == null) {
            cachedJson = MaterialPaths.readConfig("identifierphoto")
                ?.takeIf { it.isNotEmpty() }
                ?.let { JSONObject(it) }
        }
        return cachedJson
    }

    /**
     * Returns null only when there is no config. For example, {"female":{"3x":["a.png","b.png"]}}
     * with FEMALE gives two beans whose URLs end in female/3xImage/a.png and female/3xImage/b.png.
     */
    fun getDataBeans(gender: Int): ArrayList<DataBean>? {
        return getIdentifierJson()?.let { jsonObject ->
            val imageArray = getGenderImageArray(jsonObject, gender)
            val arrayList = ArrayList<DataBean>(imageArray.length())
            for (index in 0 until imageArray.length()) {
                val dataBean = DataBean(gender, imageArray.getString(index))
                arrayList.add(dataBean)
            }
            arrayList
        }
    }

    fun intoImageView(
        view: ImageView,
        position: Int,
        dataBean: DataBean,
        selectionListener: SelectionListener? = null,
    ) {
        // A missing cache file means the remote URL is loaded, so the bean is flagged as
        // downloading and the listener is told before the request starts.
        val cacheFile = getCacheFile(dataBean.name)
        val needDown = cacheFile == null
        if (needDown) dataBean.isDowning = true
        selectionListener?.onItemSelected(position, needDown)
        val requestManager = Glide.with(view)
        val requestBuilder = if (cacheFile != null) requestManager.load(cacheFile)
        else {
            requestManager.load(Uri.parse(dataBean.apply_image))
        }
        requestBuilder
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    dataBean.isDowning = false
                    selectionListener?.onItemStateUpdated(position, needDown, false)
                    // Returning false lets Glide go on with its default handling, so the view
                    // still receives the error drawable or the loaded image.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    dataBean.isDowning = false
                    selectionListener?.onItemStateUpdated(position, needDown, true)
                    return false
                }

            })
            .into(view)
    }

    /**
     * The IntDef lists only FEMALE, MALE and CHILD, so lint flags UNSPECIFIED where this
     * annotation is applied, and the gender switches send it to their else branch.
     */
    @IntDef(Gender.MALE, Gender.FEMALE, Gender.CHILD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Gender {
        companion object Constants {
            const val UNSPECIFIED = -1
            const val FEMALE = 0
            const val MALE = 1
            const val CHILD = 2
        }
    }
}
