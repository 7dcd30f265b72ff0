/*
 * Shows a list of sky images to pick from. Row 0 is an add button, row 1 is the source bitmap, and
 * the next rows are sky files named in the "sky" config; sources the user adds are inserted at
 * index 2. A named file not yet in the outline directory is downloaded from headUri while a
 * progress bar shows, tracked through cachedNames and finished by CachedImageConsumer. Changing
 * the selection only redraws the outline stroke, through payload binds, and getImageSource maps a
 * row back to an ImageSource2.
 */
package com.ralsato.replacesky.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemSkyBinding
import com.ralsato.material.bean.SkyItemBean
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import functions.Consumer2
import image.source.ImageSource2
import app.sky.SkyItem
import java.io.File

class RoundSkyAdapter(val sourceBitmap: Bitmap) :
    BaseQuickAdapterDark<SkyItem, BaseDataBindingHolder<ItemSkyBinding>>(R.layout.item_sky) {

    /**
     * Directory where named sky files are looked up and downloads are saved.
     */
    private val externalDir = FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir)
    /**
     * Names whose download is running; a row binding one of these shows its progress bar.
     */
    private val cachedNames = ArrayList<String>()
    /**
     * Outline width for the selected row: 3 dp converted to pixels on first use.
     */
    private val strokeWidth by lazy { DrawUtils.dpToPx(3f).toInt() }
    /**
     * -1 means nothing is selected yet.
     */
    var selectedIndex: Int = -1
        private set
    private var insertedCount: Int = 0
    /**
     * Base address passed to every download, read from the "sky" config.
     */
    private val headUri: String

    /**
     * The two fixed rows are added first, so config entries start at index 2. An entry is locked
     * (isPlay true) unless freeList contains its name; a null freeList locks every entry.
     */
    init {
        val list = ArrayList<SkyItem>().apply {
            add(SkyItem(drawableResId = R.drawable.ic_add_white, isPlay = false))
            add(SkyItem(bitmap = sourceBitmap, isPlay = false))
        }
        val skyJson = MaterialPaths.readConfig("sky")
        val itemBean = Gson().fromJson(skyJson, SkyItemBean::class.java)
        headUri = itemBean.headUri
        val names = itemBean.list
        names.forEach { name ->
            list.add(SkyItem(fileName = name, isPlay = !(itemBean.freeList?.contains(name)?:false)))
        }
        setNewInstance(list)
    }

    /**
     * Tapping the row that is already selected does nothing.
     */
    override fun setOnItemClick(v: View, position: Int) {
        LogUtils.e("test_", "click:$position")
        if(position != selectedIndex) super.setOnItemClick(v, position)
    }

    /**
     * Redraws only the old and new rows, with payloads, so the payload convert swaps the stroke
     * without reloading images. For example, moving from 1 to 3 repaints rows 1 and 3.
     */
    fun setSelectIndex(index: Int){
        val lastIndex = selectedIndex
        if(lastIndex == index) return
        selectedIndex = index
        notifyItemChanged(lastIndex, false)
        notifyItemChanged(selectedIndex, true)
    }

    /**
     * Source types other than bitmap, uri and file are ignored.
     */
    fun addImageSource(source: ImageSource2){
        val res = when(source){
            is ImageSource2.BitmapSource -> SkyItem(bitmap = source.decodeLimited(), isPlay = false)
            is ImageSource2.UriSource -> SkyItem(uri = source.getUri(), isPlay = false)
            is ImageSource2.FileSource -> SkyItem(path = source.getPath(), isPlay = false)
            else -> null
        }
        if(res != null){
            // Index 2 is the first slot after the add button and the source bitmap.
            addData(2, res)
            val insertIndex = 2
            insertedCount++
            notifyItemRangeChanged(insertIndex, itemCount - insertIndex)
            setSelectIndex(2)
        }
    }

    /**
     * Full bind: picks the image by the first field set, in the order drawable id, bitmap, file
     * name, uri, path, then sets the progress bar, lock icon and outline.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemSkyBinding>, item: SkyItem) {
        val position = holder.layoutPosition
        val binding = holder.dataBinding
        binding?.apply {
            // Marks the row's current item, so a download that finishes after the row was
            // recycled leaves it alone.
            rvSky.tag = item
            // Only rows built from a drawable id are tinted red.
            if (item.drawableResId != null) {
                rvSky.setColorFilter(Color.RED)
            } else {
                rvSky.clearColorFilter()
            }
            if (item.drawableResId != null) {
                // The inset wrapper is stored on the item, so later binds reuse it instead of
                // rebuilding it.
                if (item.drawable != null) {
                    rvSky.setImageDrawable(item.drawable)
                } else {
                    val drawable =
                        ContextCompat.getDrawable(context, item.drawableResId!!)
                    if (drawable == null) {
                        rvSky.setImageDrawable(null)
                    } else {
                        // Half of 10 dp is used both as the view's content padding and as the
                        // drawable's inset.
                        val dimen = DensityUtils.dpToPx(rvSky.context, 10f) / 2
                        rvSky.setContentPadding(dimen, dimen, dimen, dimen)
                        val wrapDrawable = InsetDrawable(drawable, dimen)
                        item.drawable = wrapDrawable
                        rvSky.setImageDrawable(wrapDrawable)
                    }
                }
            } else if (item.bitmap != null) {
                rvSky.setImageBitmap(item.bitmap)
            } else if (item.fileName != null) {
                val resId = com.ralsato.common_utils.R.drawable.ic_new_placeholder
                val file = File(externalDir, item.fileName!!)
                if (file.exists()) {
                    Glide.with(context).load(file).into(rvSky)
                } else {
                    // Marks the name as downloading before the request starts, so
                    // updateCachedVisibility below keeps the bar visible.
                    showCachedImage(this, item.fileName!!)
                    rvSky.setImageResource(resId)
                    // On success the consumer loads the file only if the row still shows this
                    // item; on error the bar is simply hidden.
                    NetworkHelper.downloadImage(externalDir.absolutePath, headUri, "", item.fileName, null).subscribe(
                        CachedImageConsumer(file, this@RoundSkyAdapter, this, item),Consumer2<Throwable>{ hideCachedImage(this, item.fileName) })
                }
            } else if (item.uri != null) {
                Glide.with(context).load(item.uri!!).into(rvSky)
            } else if (item.path != null) {
                Glide.with(context).load(item.path!!).into(rvSky)
            }
            updateCachedVisibility(this, item.fileName)
            // The lock icon follows the item's isPlay flag.
            if (isLockedAt(position)) itemLock.visibility = View.VISIBLE else itemLock.visibility = View.GONE
            // position 0 is the add button, it never gets an outline
            if (selectedIndex != 0 && selectedIndex == holder.layoutPosition) {
                rvSky.strokeWidth = strokeWidth.toFloat()
            } else {
                rvSky.strokeWidth = 0f
            }
        }
    }

    private fun updateCachedVisibility(binding: ItemSkyBinding, fileNameOrNull: String?) {
        if (fileNameOrNull != null && cachedNames.contains(fileNameOrNull)) {
            binding.pbDownloadBar.visibility = View.VISIBLE
        } else {
            binding.pbDownloadBar.visibility = View.GONE
        }
    }

    /**
     * Payload bind, triggered by setSelectIndex: only the outline is reapplied.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemSkyBinding>,
        item: SkyItem,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val binding = holder.dataBinding
        binding?.let {
            if (selectedIndex != 0 && selectedIndex == holder.layoutPosition) {
                it.rvSky.strokeWidth = strokeWidth.toFloat()
            } else {
                it.rvSky.strokeWidth = 0f
            }
        }
    }

    /**
     * Returns null for an index out of range, for a row without an image field (such as the add
     * button), and for a named file that is not downloaded yet.
     */
    fun getImageSource(index: Int): ImageSource2? {
        if(index < 0 || index >= itemCount) return null
        val item = getItem(index)
        if(item.bitmap != null) return ImageSource2.ImageSourceFactory.creator.create(item.bitmap!!)
        if(item.uri != null) return ImageSource2.ImageSourceFactory.creator.create(item.uri!!)
        if(item.fileName != null){
            val file = File(externalDir, item.fileName!!)
            return if(file.exists()) ImageSource2.ImageSourceFactory.creator.create(file.absolutePath) else null
        }
        if(item.path != null) return ImageSource2.ImageSourceFactory.creator.create(item.path!!)
        return null
    }

    fun hideCachedImage(
        binding: ItemSkyBinding,
        name: String?
    ) {
        // Public because CachedImageConsumer calls it when a download finishes. A row recycled
        // for another item meanwhile keeps its own progress bar.
        if ((binding.rvSky.tag as? SkyItem)?.fileName == name) binding.pbDownloadBar.visibility = View.GONE
        // The name is removed whatever row the binding now shows, so the next bind of that item
        // shows no bar.
        cachedNames.remove(name)
    }

    private fun showCachedImage(
        binding: ItemSkyBinding,
        name: String
    ) {
        binding.pbDownloadBar.visibility = View.VISIBLE
        cachedNames.add(name)
    }

    /**
     * An item is locked when its isPlay flag is true.
     */
    fun isLockedAt(position: Int): Boolean {
        return getItem(position).isPlay
    }

}
