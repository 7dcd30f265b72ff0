/*
 * Sets up a text-layer panel for picking a typeface: a category navigator, a three-column font
 * grid, and an import button that opens the system file picker. Tapping a grid item, or importing
 * a font, applies the font to the current layer's TextLayerDelegate. A picked file returns as a
 * Uri on the shared fontChooseEvent bus; it is copied into the app's "choose_typeface" directory
 * and added to the adapter. The fontMimeSupported flag carries state from openFilePicker to that
 * observer. dispatchBack and the delegate observer re-sync the grid's highlighted item with the
 * layer's current font.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.UriUtils
import com.ralsato.common_ui.dialog.FontTutorialDialog
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_ui.UiHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftInputFontBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import indicator.CommonNavigatorView
import app.navigator.FragmentContainerHelper
import app.navigator.TitleNavigatorAdapter
import java.io.File
import java.util.Locale

@Deprecated("")
class TextFontController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit
) :
    BlendController<GraftInputFontBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener
    ) {
    var adapter: TextFontAdapter? = null
    var fontNames: Array<String>? = null
    /**
     * Set by openFilePicker and read by the fontChooseEvent observer; while false, picked files
     * must pass the extension check.
     */
    private var fontMimeSupported: Boolean = false

    var fragmentContainerHelper: FragmentContainerHelper? = null
    var delegateObserver: DelegateObserver? = null

    /**
     * Lowercase extensions accepted when the picker could not filter by font MIME type; the picked
     * name is lowercased with Locale.ROOT before matching.
     */
    private val fontExtensions by lazy {
        arrayOf("eot", "otf", "fon", "font", "ttf", "ttc", "woff")
    }

    override val containerId: Int
        get() = R.id.fl_font_controller

    override val stubId: Int
        get() = R.id.text_font_layout

    override val layoutIndex: Int
        get() = 10

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_input_font

    override val rootId: Int
        get() = R.id.text_font_layout_stub

    /**
     * All view wiring depends on binding being non-null, so nothing in the let block is set up
     * without it; the bus observer below is registered either way.
     */
    override fun prepareHide() {
        fontNames = context.resources.getStringArray(R.array.tool_blend_text_font)

        binding?.let {
            // The tutorial dialog runs first, and the picker opens only from its confirm callback.
            it.btnImportFont.setOnClickListener {  view->
                FontTutorialDialog.onConfirm(activity,{
                    openFilePicker()
                })

            }

            it.delegateObserver = delegateObserver
            // On any property change, the highlighted font is rebuilt from the current layer's
            // bean: the index is cleared to -1, selectItem is set to the bean's typefaceBean, and
            // the whole list is redrawn.
            it.delegateObserver?.addOnPropertyChangedCallback(object :
                androidx.databinding.Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                    LogUtils.e("---- font-onPropertyChanged")
                    resolveCurrentLayer()?.let { layer->

                        val fontDelegate =  layer.getDelegateAs(TextLayerDelegate::class.java)

                        if(fontDelegate!=null){
                            adapter?.setSelectIndex(-1)
                            adapter?.selectItem = fontDelegate.currentLayerBean().typefaceBean
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })


            val navigator = CommonNavigatorView(it.textIndicator.context)
            // The titles come from the tool_blend_text_font string array loaded above; choosing a
            // title sets the adapter's mode to that position.
            val adapterNavigator = TitleNavigatorAdapter(fontNames,com.ralsato.material.R.color.text_no_select_color1,com.ralsato.material.R.color.text_select_color1,*arrayOf(com.ralsato.material.R.color.base_icon_text_select_color))
            adapterNavigator.attachMagicIndicator(it.textIndicator)

            adapterNavigator.setOnItemSelectedListener { pos ->
                adapter?.mode = pos
            }
            navigator.adapter = adapterNavigator
            fragmentContainerHelper = adapterNavigator.fragmentContainerHelper

            it.textIndicator.setNavigator(navigator)
            // The initial page depends on the cached Chinese-locale check: 1 when it is true,
            // otherwise 0.
            adapterNavigator.selectPage(if (DeviceBrandUtils.isChineseLocaleCached()) 1 else 0)


            val recyclerView: RecyclerView = it.textFontRecyclerView
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            val padding: Int =
                CommonHelpers.dpToPx(2f, recyclerView.context)
            recyclerView.addItemDecoration(SpaceItemDecoration(padding))
            val fontAdapter = TextFontAdapter(recyclerView.context)
            // The tapped font is applied to the current layer's TextLayerDelegate; nothing happens
            // when there is no layer or delegate, and any exception is printed instead of
            // propagating.
            fontAdapter.setOnItemClickListener { _, _, pos ->
                try {
                    val fontBean = fontAdapter.getItem(pos)
                    val currentBlendLayer = resolveCurrentLayer()
                    val fontDelegate =  currentBlendLayer?.getDelegateAs(TextLayerDelegate::class.java)
                    fontDelegate?.layerForFont(fontBean)?.onViewAttached()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            adapter = fontAdapter
            recyclerView.adapter = fontAdapter

        }


        // Tied to the activity's lifecycle. The observer stops if the target directory or the File
        // resolved from the Uri is null.
        fontChooseEvent.observe(activity, {
            val myFontDir = FileUtils2.getFileDir(context, "choose_typeface") ?: return@observe
            val file = UriUtils.uri2File(it) ?: return@observe
            if (!fontMimeSupported) {
                // The picker could not filter by font type, so check the extension here
                val fileName = file.name
                val dotIndex = fileName.lastIndexOf('.')
                // Worked example: "Serif.TTF" gives "TTF", and lowercasing to "ttf" passes; "font"
                // has no dot, so the result is null and the file is rejected; "a." gives an empty
                // string, which isBlank rejects.
                val curFileExtension = if (dotIndex < 0) null else fileName.substring(dotIndex + 1)

                if (curFileExtension.isNullOrBlank() || !fontExtensions.contains(
                        curFileExtension.lowercase(
                            Locale.ROOT
                        )
                    )
                ) {
                    UiHelper.ToastHelper.showToastRes(R.string.graft_font_type_error)
                    return@observe
                }
            }
            // The copy keeps the picked file's name inside the app directory. Its absolute path is
            // what the adapter receives.
            val newFile =
                File(myFontDir, file.name)
            FileIOUtils.writeFileFromIS(
                newFile,
                context.contentResolver.openInputStream(it)
            )

            addFontFromPath(newFile.absolutePath)
        })
    }

    /**
     * Showing and hiding are handed to the text controller held by delegateObserver; with no
     * observer or controller, the callback is never invoked.
     */
    override fun showWithCallback(onComplate: ((Int) -> Unit)?) {
        delegateObserver?.textController?.showWithCallback(onComplate)
    }

    override fun hideWithCallback(onComplate: ((Int) -> Unit)?) {
        delegateObserver?.textController?.hideWithCallback(onComplate)
    }

    override fun onResetAnimationEnd() {

    }

    /**
     * Only hides bgView; it does not touch the adapter or its selection.
     */
    override fun reset4() {
        bgView?.visibility=View. GONE
    }

    private fun openFilePicker() {
        // ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file
        // browser.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        if (MimeTypeMap.getSingleton().hasMimeType("font/ttf")) {
            intent.type = "font/*"
            fontMimeSupported =true
        } else {
            intent.type = "*/*"
            fontMimeSupported = false
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            // The result code REQUEST_CODE_CHOOSE_FONT must match whatever posts the picked Uri to
            // fontChooseEvent. If no app can handle the chooser, the exception is printed and
            // nothing opens.
            activity.startActivityForResult(
                Intent.createChooser(intent, "选择文件"),
                REQUEST_CODE_CHOOSE_FONT
            )
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    /**
     * @param path 本地字体文件路径
     */
    private fun addFontFromPath(path: String) {
        // Switches the navigator to page 2 before the new font is added, even if addSdFont then
        // returns null.
        fragmentContainerHelper?.selectPage(2)
        adapter?.addSdFont(path)?.let { fontBean ->

            resolveCurrentLayer()?.let { layer ->

                val fontDelegate =  layer.getDelegateAs(TextLayerDelegate::class.java)
                fontDelegate?.layerForFont(fontBean)?.onViewAttached()

            }
        }
    }

    /**
     * Turns off binding attachment, open animation, scaling and interception before storing the
     * observer. It then runs dispatchBack, whose key 1 callback shows bgView and binds the
     * observer to the layout.
     */
    fun attachDelegate(delegateObserver: DelegateObserver) {
        attachToBinding = false
        isOpenAnim = false
        animateScale = false
        interceptEnabled = false

        this.delegateObserver = delegateObserver
        dispatchBack { key ->
            if (key == 1) {

                bgView?.visibility = View.VISIBLE
                this.binding?.delegateObserver = delegateObserver

            }

        }

    }


    /**
     * Marks the panel hidden and stops interception before delegating. On key 1 it re-selects the
     * layer's current font in the grid, then always forwards the key to onReset.
     */
    override fun dispatchBack(onReset: (suspend (Int) -> Unit)?): Boolean {
        hidden = true
        interceptEnabled = false
        return super.dispatchBack {
            if (it == 1) {
                resolveCurrentLayer()?.let { layer ->

                    val fontDelegate =  layer.getDelegateAs(TextLayerDelegate::class.java)
                    adapter?.let { adapter ->
                        fontDelegate?.currentFontBean()?.let { fontBean->
                            adapter.selectItem = fontBean
                            // The first item matching by name or by file wins. Example: with items
                            // [A, B, B'] where B' shares B's file, index 1 is selected and
                            // scrolled to, and the matched guard skips B'.
                            var matched = false
                            adapter.data.forEachIndexed { index, fontBean ->
                                if (!matched && (fontBean.name == adapter.selectItem?.name || fontBean.file == adapter.selectItem?.file)) {
                                    matched = true
                                    adapter.selectIndex = index
                                    binding?.textFontRecyclerView?.scrollToPosition(index)
                                    // This only ends the current lambda call; iteration continues,
                                    // and the matched guard prevents later updates.
                                    return@forEachIndexed
                                }

                            }
                            // When no item matches, the grid scrolls back to the top, but
                            // selectIndex is left unchanged.
                            if (!matched && adapter.itemCount > 0) {
                                binding?.textFontRecyclerView?.scrollToPosition(0)
                            }
                        }


                    }
                }
            }

            onReset?.invoke(it)
        }
    }

    companion object {
        @JvmField
        val REQUEST_CODE_CHOOSE_FONT = 1002

        /**
         * Shared bus channel keyed "font_choose"; any component posting a Uri there triggers the
         * copy-and-add path in prepareHide.
         */
        @JvmField
        val fontChooseEvent: com.jeremyliao.liveeventbus.core.Observable<Uri> =
            LiveEventBus.get("font_choose", Uri::class.java)

    }
}
