/*
 * Runs the text-editing panel of the graft editor, which edits a text layer of the render content
 * through an EditText, a colour list and three lazily built sub-controllers for style, template
 * and font. begin() resets the flags and, through the base dispatchBack callback, calls
 * loadContent, which snapshots the layers, their matrices and the serialized drafts before it adds
 * or selects a text layer. showWithCallback puts that snapshot back into the render content, while
 * onSubmit posts it as an undo entry. prepareHide must run first, because it builds the colour
 * adapter, the keyboard helper and the DelegateObserver that the other methods and sub-controllers
 * share. Keyboard show and hide events resize the panel and switch the selected tool tab, but they
 * are ignored while isBusy is set.
 */
package com.ralsato.graft.controller.text

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.RenderCallbackListener
import com.ralsato.graft.adapter.GraftOutlineAdapter
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.build.RenderLayerBuilder
import com.ralsato.graft.blend.build.TextLayerBuilder
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.text.font.TextNewFontController
import com.ralsato.graft.databinding.GraftCtlTextBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.photoedit.controller.PhotoGraftTextController
import com.google.gson.reflect.TypeToken
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportHelper

/**
 * Acts as the keyboard helper's listener and as the EditText's TextWatcher, so keyboard changes
 * and typed text both come back into this one object.
 */
open class TextController constructor(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((optionId: Int) -> Unit)? = null,
    onHideCallback: ((optionId: Int) -> Unit)? = null,
) : BlendController<GraftCtlTextBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, onShowCallback, onHideCallback
), SoftKeyBoardHelper.SoftKeyBoardListener, TextWatcher {

    /**
     * Created in prepareHide on rootLayout2. loadContent attaches it and resetWithCallback
     * detaches it, so both need prepareHide to have run, or the lateinit access throws.
     */
    lateinit var softKeyBoardUtil: SoftKeyBoardHelper

    /**
     * Set to flFontController in prepareHide.
     */
    lateinit var textController: View

    /**
     * Built only once, in initStyleController after the show animation ends, so every use checks
     * isInitialized first.
     */
    lateinit var styleController: TextStyleController

    /**
     * Built on the first click of the template tab.
     */
    lateinit var templateController: TextTemplateController

    /**
     * Built on the first click of the font tab.
     */
    lateinit var newFontController: TextNewFontController

    /**
     * Built in prepareHide. Item 0 starts the colour picker, item 1 opens the palette overlay, and
     * every later item carries a preset colour.
     */
    private var colorAdapter: GraftOutlineAdapter? = null

    private var contentBound: Boolean = false

    /**
     * Set by showWithCallback and onSubmit, and cleared by begin and dispatchBack. While it is
     * set, both keyboard callbacks return at once, so restoring or submitting does not resize the
     * panel or rebind the sub-controllers.
     */
    private var isBusy: Boolean = false

    /**
     * Created in prepareHide, bound to the render content in loadContent, and handed to each
     * sub-controller as it becomes active.
     */
    var observer: DelegateObserver? = null

    /**
     * The tool tab currently selected. selectView keeps this field and tvLast up to date.
     */
    var tvSelected: View? = null

    /**
     * The tab that was selected before tvSelected. onKeyboardHidden returns to it when the
     * keyboard tab loses the keyboard.
     */
    var tvLast: View? = null

    /**
     * Set by onToolClicked for every tab except the keyboard tab. The next onKeyboardHidden, which
     * hiding the keyboard triggers, then skips rebinding the sub-controllers and clears the flag.
     */
    private var ignoreFontToolClick: Boolean = false

    /**
     * JSON from serializeDrafts, taken in loadContent. showWithCallback parses it to restore layer
     * state, and onSubmit posts it as the undo entry.
     */
    private var draft: String = ""

    /**
     * The layer list as it was when loadContent ran, which showWithCallback puts back.
     */
    private val layers = ArrayList<GraftLayer>()

    /**
     * Copies of each snapshot layer's matrix, kept in the same order as layers.
     */
    private val layerMatrixList = ArrayList<Matrix>()

    /**
     * The colour list's selection after the latest colour click, put back when a template with id
     * -1 is chosen.
     */
    private var defaultSelectedIndex = -1

    /**
     * The text colour after the latest colour click. It starts as opaque black, the same value as
     * Color.BLACK.
     */
    private var defaultColor = -0x1000000

    /** The keyboard helper's root (the photo editor sets it to its screen); the base's rootLayout stays the panel it shows and hides. */
    var rootLayout2: View = rootLayout

    /**
     * The bottom title bar, hidden while the keyboard is shown and in dispatchBack.
     */
    open var binder: View = DB.bottomTitleBinding.root

    /**
     * Gives the base controller six layer titles. FG_TEXT_LAYER, the title this class searches
     * for, is not among them.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER",
            "FG_IMAGE_LAYER",
            "FG_PAINT_LAYER",
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
        )

    override fun onKeyboardShown(softKeyboardHeight: Int, screenHeight: Int) {
        if (isBusy) {
            return
        }
        binding?.apply {
            val layoutParams = flFontController.layoutParams
            // The panel height is the first argument minus the second. For example, 1200 and 400
            // give 800 px, while a result below 2 counts as no keyboard and runs the hidden path
            // instead.
            val contentHeight = softKeyboardHeight - screenHeight
            if (contentHeight < 2) {
                onKeyboardHidden(0, 0)
                return
            }
            this@TextController.binder.visibility = View.GONE
            layoutParams.height = contentHeight
            flFontController.layoutParams = layoutParams
            etInput.requestFocus()
            // Moves to the keyboard tab only if some other tab is selected. When no tab has been
            // selected yet, the selection is left alone.
            tvSelected?.let {
                if (it.id != tvKeyboard.id) {
                    selectView(tvKeyboard)
                }
            }
        }
    }

    override fun onKeyboardHidden(softKeyboardHeight: Int, screenHeight: Int) {
        if (isBusy) {
            return
        }
        val binding = binding ?: return
        // Sets the height back to the minimum only when the panel is already at or below it. A
        // taller height, such as one set by onKeyboardShown, is kept.
        if (binding.flFontController.height <= binding.flFontController.minimumHeight) {
            val layoutParams = binding.flFontController.layoutParams
            layoutParams.height = binding.flFontController.minimumHeight
            binding.flFontController.layoutParams = layoutParams
        }
        // With no earlier tab, the style tab is chosen. If the keyboard tab is selected, the tab
        // used before it comes back.
        if (tvLast == null) {
            selectView(binding.tvStyle)
        } else {
            tvSelected?.let {
                if (it == binding.tvKeyboard) {
                    selectView(tvLast!!)
                }
            }
        }
        // The font tab gets the observer and the style controller is reset; any other tab binds
        // the style controller and resets the font controller. Right after a tool click this step
        // is skipped once and the flag is cleared.
        if (!ignoreFontToolClick) {
            if (observer != null) {
                try {
                    if (tvSelected == binding.tvFont) {
                        if (this::newFontController.isInitialized && !isBusy) {
                            this.newFontController.attachDelegate(observer!!)
                        }
                        if (this::styleController.isInitialized) {
                            this.styleController.reset()
                        }
                    } else {
                        if (this::styleController.isInitialized && !isBusy) {
                            this.styleController.bindDelegate(observer!!)
                        }
                        if (this::newFontController.isInitialized) {
                            this.newFontController.reset()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else ignoreFontToolClick = false
    }

    override val titleRes: Int = R.string.graft_btn_ctl_text

    override val layoutRes: Int = R.layout.graft_ctl_text

    override val stubId: Int = R.id.ctl_text

    override val rootId: Int = R.id.ctl_text_sub

    override val layoutIndex: Int = 10

    override val containerId: Int = R.id.fl_controller

    override fun afterTextChanged(s: Editable?) {
        // The delegate is written only when its text differs from the field. When the text is null
        // or unchanged the method returns before clearing the path controller. When the current
        // layer is not a text layer, nothing is written but the clearing still runs.
        val layer = resolveCurrentLayer()
        layer?.getDelegateAs(TextLayerDelegate::class.java)?.let {
            if (s != null && it.text != s.toString()) {
                it.text = s.toString()
                it.refreshWithContent()
            } else return
        }
        // Waits 10 ms off the main thread, then clears the style controller's path controller on
        // the main thread, provided it exists.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            delay(10)
            withContext(Dispatchers.Main) {
                if (this@TextController::styleController.isInitialized) {
                    styleController.clearPathController()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onPositive(color: Int) {
        // Splits the ARGB colour into alpha and RGB. For example, 0x80FF0000 gives alpha 128 and
        // rgb(255, 0, 0).
        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.apply {
            setTextAlpha(Color.alpha(color))
            setTextColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)))
            refreshWithContent()
        }
        observer?.notifyChange()
    }

    /**
     * Refreshes the observer, puts the cursor at the end and forwards to the style controller. It
     * always returns true.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        observer?.refresh()
        binding?.etInput?.let {
            CommonHelpers.moveCursorToEnd(it)
        }
        if (this@TextController::styleController.isInitialized) {
            styleController.onRenderContent(renderContent, layer)
        }
        return true
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun prepareHide() {
        isHidden = true
        binding?.apply {
            this@TextController.textController = flFontController
            // A click listener on the root makes the panel consume taps, so they do not reach the
            // views beneath it.
            root.setOnClickListener {
                LogUtils.e("test_", "___拦截点击事件防止点击事件传递，不能删")
            }
            rvColor.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val colorAdapter = GraftOutlineAdapter(rvColor.context, false, true).apply {
                firstItemSelectable = true
            }
            this@TextController.colorAdapter = colorAdapter
            colorAdapter.setOnItemClickListener { _, _, position ->
                try {
                    // The picker result sets the colour and clears the list selection.
                    // onHideCallback(1) is called before picking and onShowCallback(1) after it.
                    if (position == 0) {
                        onHideCallback?.let { it1 -> it1(1) }
                        pickColorView.startPickColor { color ->
                            resolveCurrentLayer()
                                ?.getDelegateAs(TextLayerDelegate::class.java)
                                ?.setTextColor(color)
                                ?.refreshWithContent()
                            colorAdapter.setSelectIndex(-1)
                            onShowCallback?.also { it(1) }
                        }
                    } else if (position == 1) {
                        // Hides the soft keyboard before the palette overlay appears. The list
                        // selection is cleared because the overlay's result comes back through
                        // onPositive.
                        activity.window.decorView.apply { SupportHelper.hideSoftInput(this) }
                        showPaletteOverlay()
                        colorAdapter.setSelectIndex(-1)
                    } else {
                        // A preset item holds its colour as a number, converted with toInt. Items
                        // with no colour change nothing.
                        colorAdapter.getItem(position).color?.also { colorInt ->
                            resolveCurrentLayer()
                                ?.getDelegateAs(TextLayerDelegate::class.java)
                                ?.setTextColor(colorInt.toInt())
                                ?.refreshWithContent()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after every click, even one that failed inside the try. With no text layer
                // current, the saved colour becomes black.
                defaultSelectedIndex = this@TextController.colorAdapter?.getSelectedIndex() ?: -1
                defaultColor = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.textSpan?.foregroundColor ?: Color.BLACK
            }
            rvColor.adapter = colorAdapter
            etInput.addTextChangedListener(this@TextController)
            // Uses rootLayout2 as it is at this moment, so a caller that replaces it must do so
            // before prepareHide.
            softKeyBoardUtil = SoftKeyBoardHelper(rootLayout2, this@TextController)
            // Any property change on the observer moves the EditText cursor to the end 200 ms
            // later.
            observer = DelegateObserver().apply {
                addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        binding?.etInput?.postDelayed({
                            binding?.etInput?.let { et -> CommonHelpers.moveCursorToEnd(et) }
                        }, 200)
                    }
                })
            }

        }
    }

    override fun canHide(): Boolean {
        return false
    }

    override fun showWithCallback(onShowCallback: ((optionId: Int) -> Unit)?) {
        try {
            isBusy = true
            renderContent?.apply {
                layers.clear()
                this.layers.addAll(this@TextController.layers)
                // The matrices are applied again only when the counts match. A count mismatch
                // leaves the matrices the layers have now.
                if (layers.size == layerMatrixList.size) {
                    for (i in layers.indices) {
                        layers[i].delegate.setLayerMatrix(layerMatrixList[i])
                    }
                }
                // Draft entries are matched to layers by position. An entry past the end of layers
                // throws, and the try around the whole restore catches it, so the loop stops
                // there.
                val drafts = GsonUtils.fromJson<List<GraftDraft>>(draft, object : TypeToken<List<GraftDraft>>() {}.type)
                drafts?.forEachIndexed { index, it ->
                    val isTextTemplate = it.textTemplateBean != null
                    layers[index]?.getDelegateAs(TextLayerDelegate::class.java)
                        ?.let { delegate ->
                            if (it.layerType == "FG_TEXT_LAYER" && layers[index].title == it.layerId) {
                                GraftLayerHelper.getDraftBinder().bind(it, delegate)
                            }
                        }
                    val decorator = layers[index]?.getDelegateAs(TextBubbleDecorator::class.java)
                    // A draft with a template wraps a plain text delegate in a TextBubbleDecorator
                    // built from a clone of the template. A draft without one unwraps a decorated
                    // layer back to a plain TextLayerDelegate.
                    if (isTextTemplate && decorator == null) {
                        it.textTemplateBean?.also { template ->
                            layers[index]
                                ?.getDelegateAs(TextLayerDelegate::class.java)?.also { delegate ->
                                    layers[index].setDelegate(TextBubbleDecorator(
                                        delegate, template.clone()))
                                }
                        }
                    } else if (!isTextTemplate && decorator != null) {
                        layers[index].setDelegate(TextLayerDelegate(decorator))
                    }
                }
                this.refreshViewHost()
            }
        } catch (e: Exception) {
        }
        // Refreshes the content when the base reports tab 1, then passes the tab on. isBusy stays
        // set until begin or dispatchBack clears it.
        super.showWithCallback { tabIndex ->
            if (tabIndex == 1) {
                renderContent?.refreshContent()
            }
            onShowCallback?.invoke(tabIndex)
        }
        renderContent?.refreshContent()
    }

    override fun onSubmit(callback: ((optionId: Int) -> Unit)?) {
        isBusy = true
        UiEvents.showLoadNoMask()
        scope.launch {
            includeBinding
            // Posts the draft taken at loadContent, which is the state before this text edit, as
            // the undo entry and then clears the redo stack.
            GraftEventBus.pushUndoEvent.post(draft)
            GraftEventBus.cleanRedoEvent.post(true)
            withContext(Dispatchers.Main) {
                UiEvents.loadingDismissEvent.post(true)
                // On option 1 the current text layer's path display is turned off before the
                // refresh.
                super.onSubmit { index ->
                    if (index == 1) {
                        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
                            ?.apply {
                                textSpan.showPath = false
                                secondarySpan.showTextStroke = secondarySpan.showTextStroke
                            }
                        renderContent?.refreshContent()
                    }
                    callback?.invoke(index)
                }
            }
        }
        // Runs at once, before the coroutine above has finished.
        renderContent?.refreshContent()
    }

    override fun onResetAnimationEnd() {

    }

    override fun onShowAnimEnd(animation: Animator) {
        super.onShowAnimEnd(animation)
        // The style controller is built only here, so the style tab does nothing until the first
        // show animation has ended.
        initStyleController()
    }

    fun initStyleController() {
        if (!this::styleController.isInitialized) {
            styleController = TextStyleController(
                activity, rootView, includeBinding, renderView, showAnimListener, hideAnimListener, { textTemplateTextBean ->
                    onTemplateTextSelected(textTemplateTextBean)
                },
                onShowCallback, onHideCallback
            )
            styleController.isHidden = isHidden
            observer?.also { styleController.bindDelegate(it) }
            // While a text path is shown, an input filter removes line breaks from each typed or
            // pasted piece, so "a\nb" is entered as "ab". Otherwise all filters are removed.
            styleController.setPathStateListener { isShow ->
                binding?.apply {
                    if (isShow) {
                        // Drop line breaks from the typed text
                        etInput.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                            source.toString().replace("\n", "")
                        })
                    } else {
                        etInput.filters = arrayOf()
                    }
                }
            }
        }
    }

    private fun onTemplateTextSelected(bean: MaterialTextTemplateTextBean) {
        // Id -1 restores the colour and selection saved at the last colour click, without
        // refreshing the layer. Any other template clears the selection.
        if (bean.id == -1) {
            colorAdapter?.setSelectIndex(defaultSelectedIndex)
            resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.setTextColor(defaultColor)
        } else colorAdapter?.setSelectIndex(-1)
    }

    override fun resetWithCallback(onResetCallback: ((optionId: Int) -> Unit)?) {
        // Removes the layer comparator that loadContent installed, and hides the colour picker if
        // it is showing.
        renderContent?.layerComparator = null
        if (isPickColorEnabled && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            renderContent?.refreshViewHost()
        }
        super.resetWithCallback(onResetCallback)
        // Needs softKeyBoardUtil, which prepareHide creates.
        softKeyBoardUtil.detach()
        binding?.etInput?.let { CommonHelpers.hideKeyboard(it) }
    }

    open fun loadContent(isCreatNew: Boolean) {
        val contentView = renderContent ?: return
        // When the selected layer changes, the colour list scrolls to the new layer's colour and
        // the comparator returns true. If the same layer is selected again, it returns false.
        contentView.setLayerComparator { oldLayer, graftLayer ->
            if (oldLayer != graftLayer) {
                try {
                    scrollToLayer(graftLayer)
                } catch (e: Exception) {
                }
                true
            } else {
                false
            }
        }
        contentView.sameTitleOnly = true
        // The snapshot is taken before any new text layer is added. Restoring it in
        // showWithCallback therefore also removes a layer that this session created.
        draft = contentView.serializeDrafts()
        layers.clear()
        // The list is copied, and so is each matrix, so later changes to the content's list or to
        // a layer's matrix do not reach the snapshot.
        layers.addAll(ArrayList(contentView.layers))
        layerMatrixList.clear()
        layers.forEach { graftLayer ->
            layerMatrixList.add(Matrix(graftLayer.layerMatrix))
        }

        observer?.bind(contentView, this, null)
        binding?.apply {
            setTextController(this@TextController)
            delegateObserver = this@TextController.observer
            delegateObserver?.refresh()
            var createdNew = isCreatNew
            var textLayer: GraftLayer?
            if (isCreatNew) {
                textLayer = contentView.operating.addLayer(TextLayerBuilder(contentView.context, "", ""))
                contentView.operating.selectLayer(textLayer)
            } else {
                textLayer = contentView.currentLayer
                val delegate: TextLayerDelegate? = textLayer?.getDelegateAs(TextLayerDelegate::class.java)
                if (delegate != null) {
                    etInput.setText(delegate.text)
                    CommonHelpers.moveCursorToEnd(etInput)
                } else {
                    val layers = contentView.findLayerByTitle("FG_TEXT_LAYER")
                    if (layers.size == 0) {
                        textLayer = contentView.operating.addLayer(TextLayerBuilder(contentView.context, "", ""))
                        contentView.operating.selectLayer(textLayer)
                        createdNew = true
                    } else {
                        contentView.operating.selectLayer(layers.last())
                    }
                }
            }
            // Opens on the keyboard tab and attaches the keyboard helper to the field. The field
            // is cleared only when a layer was created.
            selectView(tvKeyboard)
            if (createdNew) clearEditText()
            CommonHelpers.showKeyboard(etInput)
            softKeyBoardUtil.attach(etInput)
            if (!contentBound) {
                contentBound = true
            }
        }
        contentView.refreshViewHost()
    }

    private fun scrollToCurrentLayer() {
        // When the current layer is not a text layer, or there is no colour adapter, colour index
        // 3 is selected instead of scrolling.
        if (!scrollToLayer(resolveCurrentLayer())) {
            colorAdapter?.setSelectIndex(3)
        }
    }

    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun clearEditText() {
        // Setting the text also runs afterTextChanged.
        binding?.etInput?.setText("")
    }

    /**
     * The photo editor's text tool hears the render content's events (its render listener) and, when it
     * hosts the content, is its render view again (the editor's reset left the controller on a host with none).
     */
    fun setBlendListener(listener: RenderCallbackListener) {
        if (listener is RenderHost) setRenderHost(listener)
        renderContent?.renderListener = listener
    }

    /** A layer selected while the panel runs, as both editors hand it on: the observer takes its text (the new text layer's too). */
    override fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean = onRenderContent(renderContent, renderContent.currentLayer)

    /**
     * Resets every sub-controller that exists except the one given, so only that one keeps its
     * state.
     */
    fun switchSubController(controller: Any) {
        if (this::newFontController.isInitialized && controller != this.newFontController) {
            newFontController.reset()
        }
        if (this::styleController.isInitialized && controller != this.styleController) {
            styleController.reset()
        }
        if (this::templateController.isInitialized && controller != this.templateController) {
            templateController.reset()
        }
    }

    open fun onConfirmText(view: View) {
        val contentView = renderContent ?: return
        val operating = contentView.operating
        val currentLayer = contentView.currentLayer
        var isFirst = true
        val builder: RenderLayerBuilder<*>
        val textLayerDelegate: TextLayerDelegate? = currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
        // A current text layer is duplicated from its delegate with manual transform and moved 50,
        // 50 away. With no text layer, a new layer is built from the field's text.
        if (currentLayer != null && textLayerDelegate != null) {
            builder = TextLayerBuilder.fromDelegate(textLayerDelegate)
            builder.manualTransform = true
            isFirst = false
        } else {
            builder = TextLayerBuilder(contentView.context, "", binding?.etInput?.text?.toString() ?: "")
        }
        val layer = operating.addLayer(builder)
        if (!isFirst && layer != null) {
            layer.getDelegateAs(TextLayerDelegate::class.java)?.also {
                LogUtils.e("it.textSpan.alpha: ${it.textSpan.alpha}")
            }
            GraftLayerHelper.transformer.translate(layer, 50f, 50f)
        }
        // Selects all the field's text and makes the added layer the current one.
        binding?.etInput?.selectAll()
        contentView.operating.selectLayer(layer)
        contentView.refreshViewHost()
    }

    fun onToolClicked(view: View) {
        // Set before the tab is handled, so that the keyboard hiding caused below does not rebind
        // the sub-controllers. The keyboard tab clears it again because it shows the keyboard.
        ignoreFontToolClick = true
        binding?.apply {
            selectView(view)
            when (view) {
                tvKeyboard -> {
                    ignoreFontToolClick = false
                    CommonHelpers.showKeyboard(etInput)
                }
                tvTemplate -> {
                    CommonHelpers.hideKeyboard(etInput)
                    if (!this@TextController::templateController.isInitialized) {
                        templateController = TextTemplateController(activity, rootView, includeBinding, renderView, showAnimListener, hideAnimListener).apply {
                            isHidden = this@TextController.isHidden
                        }
                        // Copies spans from the delegate when this is the photo editor's subclass.
                        // The field is updated only with non-empty text that differs from it, and
                        // template results select colour index 3.
                        templateController.resultCallback = { isTemplate, text ->
                            (this@TextController as? PhotoGraftTextController)?.syncSpansFromDelegate()
                            if (text.isNotEmpty() && etInput.text.toString() != text) {
                                etInput.setText(text)
                            }
                            if (isTemplate) {
                                colorAdapter?.setSelectIndex(3)
                            } else {
                                colorAdapter?.setSelectIndex(-1)
                            }
                        }
                    }
                    observer?.also { templateController.toBegin(it) }
                    switchSubController(templateController)
                }
                tvStyle -> {
                    // Before styleController exists, the tab is shown as selected but nothing else
                    // happens.
                    if (this@TextController::styleController.isInitialized) {
                        observer?.also {
                            styleController.bindDelegate(it)
                        }
                        CommonHelpers.hideKeyboard(etInput)
                        switchSubController(styleController)
                    }
                }
                tvFont -> {
                    if (!this@TextController::newFontController.isInitialized) {
                        newFontController = TextNewFontController(activity, rootView, includeBinding, renderView, showAnimListener, hideAnimListener).apply {
                            isHidden = this@TextController.isHidden
                        }
                        // Picking a font clears the style controller's path controller.
                        newFontController.onFontSelected = {
                            if (this@TextController::styleController.isInitialized) {
                                styleController.clearPathController()
                            }
                        }
                    }
                    observer?.also { newFontController.attachDelegate(it) }
                    switchSubController(newFontController)
                    CommonHelpers.hideKeyboard(etInput)
                }
                else -> {}
            }
        }
    }

    private fun selectView(tv: View) {
        // Does nothing if the tab has the same id as the current one. Otherwise, going from the
        // keyboard tab to the style tab, for example, leaves tvLast on the keyboard tab and
        // tvSelected on the style tab.
        if (tvSelected == null || tvSelected!!.id != tv.id) {
            tvLast = tvSelected
            tvSelected = tv
            tvSelected?.isSelected = true
            tvLast?.isSelected = false
        }
    }

    private fun scrollToLayer(layer: GraftLayer?): Boolean {
        layer?.getDelegateAs(TextLayerDelegate::class.java)?.let {
            // Looks up the layer's text colour in the adapter and scrolls to that position, or to
            // 0 if the colour is not listed. It returns true whenever the layer is a text layer
            // and the adapter exists, even when the colour is not found.
            val index = it.textColor
            colorAdapter?.also { adapter ->
                val selectColorIndex = adapter.selectColorIndex(index)
                binding?.rvColor?.apply {
                    if (selectColorIndex >= 0)
                        scrollToPosition(selectColorIndex)
                    else scrollToPosition(0)
                }
                return true
            }
        }
        return false
    }

    /**
     * Java callers see this as setRenderContentBindAll. It also passes the view to each
     * sub-controller that already exists.
     */
    @JvmName("setRenderContentBindAll")
    fun setRenderView(renderContentBindView: RenderHost) {
        // The sub-controllers that are not yet built get the view when they are created, from
        // renderView.
        setRenderContentBind(renderContentBindView)
        if (this@TextController::styleController.isInitialized) {
            styleController.renderView = renderContentBindView
        }
        if (this@TextController::templateController.isInitialized) {
            templateController.setRenderContentBind(renderContentBindView)
        }
        if (this@TextController::newFontController.isInitialized) {
            newFontController.setRenderContentBind(renderContentBindView)
        }
    }

    override fun begin(): Boolean {
        // Clears the flags left by an earlier show or submit, then loads content through the base
        // dispatchBack callback.
        isHidden = true
        isBusy = false
        ignoreFontToolClick = false
        super.dispatchBack { index ->
            if (index == 1) {
                var isFirst = false
                val textLayerDelegate: TextLayerDelegate? = renderContent?.currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
                // A new text layer is created when the current layer is missing or is not a text
                // layer.
                if (textLayerDelegate == null) {
                    isFirst = true
                }

                loadContent(isFirst)

                // Scrolling the colour list touches a RecyclerView, so it is sent to the main
                // thread when the callback runs elsewhere.
                if (isMainThread()) {
                    scrollToCurrentLayer()
                } else {
                    scope.launch(Dispatchers.Main) {
                        scrollToCurrentLayer()
                    }
                }
            }
        }
        return true
    }

    override fun dispatchBack(onDispatchCallback: (suspend (optionId: Int) -> Unit)?): Boolean {
        // Clears the busy and skip flags and hides the bottom title bar before passing control to
        // the base dispatchBack.
        isBusy = false
        ignoreFontToolClick = false
        binder.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
        return super.dispatchBack(onDispatchCallback)
    }

}
