/*
 * Supplies the item lists and files for a shape and fill picker. The init block parses the
 * "ShapeLib" config into shapeBean and inserts a "layer" title at the front. loadShapeContent
 * turns a title index into either layer entries from a RenderContent or network image entries from
 * the config's shape lists. loadFillDataWhenTitleClick builds color entries or background items,
 * and loadImageFile passes an image's local file to loadListener, downloading it first when it is
 * missing.
 */
package com.ralsato.graft.controller.shape

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import loading.LoadingUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_ui.R
import com.ralsato.album.R as AlbumR
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.bean.ShapeBean
import com.ralsato.material.bean.ShapeTitleBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.localFile
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialImageLoader
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.material.utils.MaterialRepository2
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShapeDataLoader() {
    /**
     * Receives files from loadImageFile; while null, files are still fetched but nobody is told.
     */
    var loadListener: FileLoadListener? = null
    // 接口定义：当文件准备就绪时回调
    fun interface FileLoadListener {
        fun onFileReady(file: File)
    }
    var shapeBean: ShapeBean?=null

    init {
        // If Gson yields null, shapeBean stays null and loadShapeContent returns an empty list.
        // Inserting at index 0 shifts every config title by one, so titleIndex 0 always means the
        // added layer title.
        shapeBean = MaterialPaths.readConfig("ShapeLib").let { json ->
            val shape = Gson().fromJson(json, ShapeBean::class.java)
            shape?.shapeTittle?.add(0, ShapeTitleBean().apply {
                ch = "图层"
                en = "layer"
            })
            shape
        }
    }

    /**
     * Delegates to the primary constructor, so the config is already parsed when the listener is
     * set.
     */
    constructor(loadListener: FileLoadListener) : this() {
        this.loadListener = loadListener
    }

    /**
     * The loader is hidden on every path: file present, download finished (the listener is skipped
     * if the file still does not exist), download error with a toast, or via the elvis when
     * localFile is null or downFile() returns null.
     */
    fun loadImageFile(imageBean: ImageBean) {
        LoadingUtils.showLoadNoMask()
       imageBean.localFile?.let { file ->
            if (file.exists()) {
                loadListener?.onFileReady(file)
                LoadingUtils.hideLoad()
            } else {
               imageBean.downFile()?.subscribe({
                   if (file.exists()) {
                       loadListener?.onFileReady(file)
                   }
                   LoadingUtils.hideLoad()
               }, {
                   ToastUtils.showShort(AlbumR.string.error_network_please_check)
                   LoadingUtils.hideLoad()
               })
            }
        } ?: LoadingUtils.hideLoad()
    }

    /**
     * Forwards the single image chosen in the default album picker.
     */
    fun pickImage(context: Context, loadSuccess: (ImageBean) -> Unit) {
        AlbumChoiceFactory.createDefaultChoice(context).observeSingle { imageBean ->
            loadSuccess.invoke(imageBean)
        }.start()
    }

    fun loadFillDataWhenTitleClick(
        position: Int,
        activity: AppCompatActivity,
            loadSuccess: (List<ShapeContentBean>) -> Unit
        ) {
        val beans = mutableListOf<ShapeContentBean>()
            // Position 0 gives a color picker entry, a palette entry, then one entry per resource
            // id from palette_00 to palette_23, counted numerically, so every id between the two
            // is included.
            if (position == 0) {
                beans.clear()
                beans.add(ShapeContentBean(colorPicker = true))
                beans.add(ShapeContentBean(colorPalette = true) )
                for (index in R.color.palette_00..R.color.palette_23) {
                    beans.add(ShapeContentBean(imageBean = ImageBean(type = ImageType.RES, color = index)))
                }
                loadSuccess(beans)
            } else {
                // Other positions skip the color page, so position 3 requests background group 2.
                // The fetch runs on IO, and the callback and hiding the loader run back on Main. A
                // null result delivers an empty list.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    LoadingUtils.showLoadNoMask()
                    withContext(Dispatchers.IO) {
                    MaterialImageLoader.getBackgroundItems(position - 1)?.also { list ->
                        for (imageBean in list) {
                            beans.add(ShapeContentBean(imageBean = imageBean as ImageBean))
                        }
                    }
                }
                loadSuccess(beans)
                LoadingUtils.hideLoad()
            }
        }
    }


    fun loadShapeContent(
        titleIndex: Int,
        showFeedback:Boolean? = false,
        activity: AppCompatActivity,
        renderContent: RenderContent,
        loadSuccess: (List<ShapeContentBean>) -> Unit
    ) {
        val beans = mutableListOf<ShapeContentBean>()
        shapeBean?.let {
            // titleIndex must lie within shapeTittle, or this throws.
            val titleBean = it.shapeTittle[titleIndex]
            val key = titleBean.en
            // A key with no shape list in shapeLib lists the render layers instead.
            if (!it.shapeLib.containsKey(key)) {
                // 非素材分类时列出除当前图层外的可用图层
                renderContent.layers.forEachIndexed { index, graftLayer: GraftLayer ->
                    if(renderContent.currentLayer2 != graftLayer){
                        val imageDelegate = graftLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                        if (imageDelegate!=null){
                            if (imageDelegate.srcRender!=null){
                                beans.add(ShapeContentBean(layerIndex = index))
                            }
                        }else{
                            beans.add(ShapeContentBean(layerIndex = index))
                        }
                    }
                }
            } else {
                val listItem = it.shapeLib[key]!!
                val shapes = mutableListOf<String>()
                shapes.addAll(listItem as List<String>)
                // Each name serves as both the small and the big file name. The base URL is
                // shapeCategoryUrl plus the key with spaces removed, so "Basic Shape" becomes
                // "BasicShape/".
                shapes.forEach { shapeItem->
                    beans.add(
                        ShapeContentBean(
                            imageBean = ImageBean(
                                ImageType.NET,
                                null,
                                NetImageBean(
                                    MaterialRepository2.instance.shapeCategoryUrl + key!!.replace(" ", "")+"/",
                                    MaterialRepository2.instance.getSmallDir(),
                                    shapeItem,
                                    MaterialRepository2.instance.getBigDir(),
                                    shapeItem,
                                    FileUtils2.getExternalFileDirByName(MaterialPaths.newShapeDir).absolutePath,
                                    false
                                ),
                                1,
                                false,
                                false,
                                0
                            )
                        ))
                }
            }
            // A null showFeedback counts as false.
            if (showFeedback==true){
                beans.add(ShapeContentBean(feedback = true))
            }
        }
        // Runs synchronously, with an empty list when shapeBean is null.
        loadSuccess(beans)
    }
}
