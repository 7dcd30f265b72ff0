/*
 * Builds a vertical list of option rows for a result page: solid colours, size ratios, template
 * categories and AI background presets. Each row binds a horizontal nested adapter to its inner
 * RecyclerView, and item clicks open the composite screen or the AI preset activity with the
 * current image. The shared `bitmap` and `imageBean` feed every row. `saveBitmap` replaces them
 * and triggers a payload rebind, which pushes the new bitmap into the existing nested adapters.
 * Template rows with a non-positive or missing `isPortrait` are filtered out by every add and
 * replace entry point. The AI row loads its presets from the network, falling back to a cached
 * copy or a bundled asset.
 */
package com.ralsato.funindividuation.adapter

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.funindividuation.AIBgPresetActivity
import com.ralsato.funindividuation.FunStorage
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.bean.AIBgPresetBean
import com.ralsato.funindividuation.page.MoreTemplatePage
import com.ralsato.funindividuation.page.ResultPage
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config4.ComponentNavigator
import org.json.JSONObject
import app.presets.PresetUrlProvider

/**
 * `bitmap` is reassigned by `saveBitmap`, and `imageBean` keeps its reference while its media path
 * is changed there; row bindings and click handlers read both at the time they run.
 */
class ResultAdapter(
    private val resultPage: ResultPage,
    private var bitmap: Bitmap?,
    private val resources: Resources,
    private var imageBean: ImageBean?,
    private val startAIBgPresetActivity: ActivityResultLauncher<Intent>,
    private val viewModel: ResultPage.ResultPageViewModel,
) : BaseMultiItemQuickAdapter<ResultAdapter.FunResultBean, BaseViewHolder>(),
    DarkModeListener {

    /**
     * These values are both the multi-item view types and the type argument passed to
     * `MoreTemplatePage.newInstance`.
     */
    companion object {
        const val TYPE_SOLID_COLOR = 1
        const val TYPE_SIZE = 2
        const val TYPE_TEMPLATE = 3
        const val TYPE_AI_BACKGROUND = 4
    }

    data class TemplateAdapterBean(
        val templateCategory: TemplateCategory,
        val list: List<TemplateBean>
    )

    /**
     * Only template rows carry a `bean`; other types keep the default null, and their `type`
     * becomes `itemType`.
     */
    data class FunResultBean(
        val type: Int = TYPE_SOLID_COLOR,
        val bean: TemplateAdapterBean? = null
    ) : MultiItemEntity {
        override val itemType: Int
            get() = type
    }

    /**
     * All four types inflate the same row layout, so `convert` alone decides what a row shows from
     * `itemType`.
     */
    init {
        addItemType(TYPE_AI_BACKGROUND, R.layout.item_fun_template)
        addItemType(TYPE_SOLID_COLOR, R.layout.item_fun_template)
        addItemType(TYPE_SIZE, R.layout.item_fun_template)
        addItemType(TYPE_TEMPLATE, R.layout.item_fun_template)
    }

    /**
     * A template item whose category `isPortrait` is 0, negative or unreachable (null bean gives
     * -1) is dropped silently. For example, `isPortrait` 0 is dropped and 1 is kept. Non-template
     * items always pass, even though their null bean yields -1.
     */
    override fun addData(data: FunResultBean) {
        val size = data.bean?.templateCategory?.isPortrait ?: -1
        if (size <= 0) {
            if (data.itemType == TYPE_TEMPLATE) {
                return
            }
        }
        super.addData(data)
    }

    /**
     * Applies the same template rule as the single-item `addData`, element by element, before the
     * bulk insert.
     */
    override fun addData(newData: Collection<FunResultBean>) {
        super.addData(newData.filter {
            val size = it.bean?.templateCategory?.isPortrait ?: -1
            if (size <= 0 && it.itemType == TYPE_TEMPLATE) {
                return@filter false
            }
            return@filter true
        })
    }

    /**
     * Each full bind creates a new nested adapter and layout manager, so the inner lists and click
     * handlers always reflect the current `bitmap` and `imageBean`.
     */
    override fun convert(holder: BaseViewHolder, item: FunResultBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val iv = holder.getView<ImageView>(R.id.iv_more_template_new)
        val rv = holder.getView<RecyclerView>(R.id.rv_template_new)
        // Re-reading the colour on every bind is what lets `onDarkModeChanged`, through
        // `notifyDataSetChanged`, repaint the titles.
        tvTitle.setTextColor(
            ResourcesCompat.getColor(
                context.resources, com.ralsato.material.R.color.text_select_color1, null
            )
        )
        when (item.itemType) {
            TYPE_SOLID_COLOR -> {
                tvTitle.setText(com.ralsato.album.R.string.album_solid_color)
                val solidColorAdapter =
                    SolidColorAdapter(bitmap, resources, false)
                rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rv.adapter = solidColorAdapter
                // The colour fills the second argument; the third is an empty `ImageParcelable`
                // and the template JSON is an empty string.
                solidColorAdapter.setOnItemClickListener { _, _, position ->
                    ComponentNavigator.openPersonalizedComposite(
                        imageBean?.toImageParcelable(),
                        ImageBean(ImageType.RES, color = solidColorAdapter.data[position]).toImageParcelable(),
                        ImageParcelable(),
                        ""
                    )
                }
                iv.setOnClickListener {
                    resultPage.start(
                        MoreTemplatePage.newInstance(
                            TYPE_SOLID_COLOR,
                            imageBean, null
                        )
                    )
                }
            }

            TYPE_SIZE -> {
                tvTitle.setText(com.ralsato.album.R.string.album_size_ratio)
                // The size entries and the size preview come from `FunSizeAdapter`; only width and
                // height are forwarded when one is clicked.
                val sizeAdapter = FunSizeAdapter(bitmap)
                rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rv.adapter = sizeAdapter
                sizeAdapter.setOnItemClickListener { _, _, position ->
                    val size = sizeAdapter.data[position]
                    ComponentNavigator.openPersonalizedComposite(
                        imageBean?.toImageParcelable(),
                        ImageParcelable(),
                        ImageBean(
                            ImageType.SIZE,
                            sizBean = SizeBean(
                                width = size.width,
                                height = size.height
                            )
                        ).toImageParcelable(),
                        ""
                    )
                }
                // The size row has no "more" page, so its entry icon is hidden.
                iv.visibility = View.INVISIBLE
            }

            TYPE_TEMPLATE -> {
                // The title uses the category's `ch` text when the cached locale check is Chinese,
                // and `en` otherwise.
                tvTitle.text =
                    if (DeviceBrandUtils.isChineseLocaleCached()) item.bean?.templateCategory?.ch else item.bean?.templateCategory?.en
                val adapter = FunTemplateAdapter(bitmap)
                // With a null bean the inner list gets no adapter or click handlers in this bind.
                item.bean?.let { history ->
                    val list = ArrayList<TemplateBean>()
                    // A template is skipped only when both cover URLs are null or blank; one
                    // usable cover is enough to keep it.
                    history.list.forEach { templateBean ->
                        if (!(templateBean.coverDownUrl.isNullOrBlank() &&
                                    templateBean.coverUpUrl.isNullOrBlank())
                        ) {
                            list.add(templateBean)
                        }
                    }
                    adapter.setNewInstance(list)
                    rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    rv.adapter = adapter
                    // The index is checked against the adapter's current data before it is
                    // serialised to JSON for the composite screen.
                    adapter.setOnItemClickListener { _, _, position ->
                        if (position < adapter.data.size) {
                            ComponentNavigator.openPersonalizedComposite(
                                imageBean?.toImageParcelable(),
                                ImageParcelable(),
                                ImageParcelable(),
                                GsonUtils.toJson(adapter.data[position])
                            )
                        }
                    }
                    iv.setOnClickListener {
                        // The filtered list goes through the view model before the page starts,
                        // which is how `MoreTemplatePage` receives it; only the category is passed
                        // as an argument.
                        viewModel.setTemplates(list)
                        resultPage.start(
                            MoreTemplatePage.newInstance(
                                TYPE_TEMPLATE,
                                imageBean, history.templateCategory
                            )
                        )
                    }
                }
            }

            TYPE_AI_BACKGROUND -> {
                tvTitle.setText(R.string.fun_ai_change_background)
                // The AI row is filled asynchronously, and the fetch runs again on every full bind
                // of this row.
                fetchAiBgPresetJson(rv, iv)
            }
        }
    }

    /**
     * Reached for payload rebinds such as the one `saveBitmap` triggers. It swaps the bitmap into
     * whichever nested adapter the row already holds instead of rebuilding it; an `AiAdapter` row
     * is left unchanged.
     */
    override fun convert(holder: BaseViewHolder, item: FunResultBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val rv = holder.getView<RecyclerView>(R.id.rv_template_new)
        when (rv.adapter) {
            is SolidColorAdapter -> {
                (rv.adapter as? SolidColorAdapter)?.setBitmap(bitmap)
            }

            is FunSizeAdapter -> {
                (rv.adapter as? FunSizeAdapter)?.setBitmap(bitmap)
            }

            is FunTemplateAdapter -> {
                (rv.adapter as? FunTemplateAdapter)?.setBitmap(bitmap)
            }
        }
    }

    /**
     * A null list is treated as empty, and template rows are filtered by the same `isPortrait`
     * rule as `addData`.
     */
    override fun setList(list: Collection<FunResultBean>?) {
        super.setList(list.orEmpty().filter {
            val size = it.bean?.templateCategory?.isPortrait ?: -1
            if (size <= 0 && it.itemType == TYPE_TEMPLATE) {
                return@filter false
            }
            return@filter true
        })
    }

    override fun setNewInstance(list: MutableList<FunResultBean>?) {
        // `filterTo(ArrayList())` produces a new mutable list, so the caller's list is not the one
        // the adapter keeps.
        super.setNewInstance(list.orEmpty().filterTo(ArrayList()) {
            val size = it.bean?.templateCategory?.isPortrait ?: -1
            if (size <= 0 && it.itemType == TYPE_TEMPLATE) {
                return@filterTo false
            }
            return@filterTo true
        })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Listener registration follows attach and detach, so dark-mode callbacks stop after the
        // adapter leaves its RecyclerView; if no state is found, nothing is registered.
        val darkModeState = DarkModeLookup.findDarkModeState(recyclerView)
        darkModeState?.addListener(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val darkModeState = DarkModeLookup.findDarkModeState(recyclerView)
        darkModeState?.removeListener(this)
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        // A full rebind re-runs `convert` for every row, which also restarts the AI preset fetch.
        notifyDataSetChanged()
    }

    /**
     * With `isAssets` false, `json` is the network body. With `isAssets` true, `json` is ignored
     * and the stored copy is used, or the bundled asset when nothing is stored.
     */
    private fun setupAiPresetList(
        rv: RecyclerView,
        iv: ImageView,
        json: String,
        isAssets: Boolean
    ) {
        try {
            var newJson = json
            if (isAssets) {
                val cached = FunStorage.aiBgPresetJson
                if (cached.isEmpty()) {
                    val assets =
                        ResourceUtils.readAssets2String("AIBgPreset.json")
                    FunStorage.aiBgPresetJson = cached
                    newJson = assets
                } else {
                    newJson = cached
                }
            }
            // 解析 "presets" 字段
            val jsonObject = JSONObject(newJson)
            // The JSON must hold a top-level `presets` array; a missing field or malformed text
            // throws and lands in the catch block.
            val presetsArray = jsonObject.getJSONArray("presets")
            // 使用 Gson 解析 presets 数据为 AIBgPresetBean 对象
            val gson = Gson()
            val type = TypeToken.getParameterized(
                ArrayList::class.java, AIBgPresetBean::class.java
            ).type
            val presets = gson.fromJson<ArrayList<AIBgPresetBean>>(presetsArray.toString(), type)
            // Network JSON is stored only after it has parsed, so a body that fails to parse never
            // replaces the stored copy.
            if (!isAssets) {
                FunStorage.aiBgPresetJson = json
            }
            // Views are touched only if the page still exists when the result arrives.
            if (resultPage.isDestroy) return
            // 设置RecyclerView
            val aiAdapter = AiAdapter(R.layout.item_ai_adapter)
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.layoutManager = layoutManager
            rv.adapter = aiAdapter

            aiAdapter.addData(presets)
            // A click launches the preset activity with the preset item and the image's file path
            // when the VIP lookup returns true; otherwise it opens the VIP page with a fixed
            // source tag.
            aiAdapter.setOnItemClickListener { _, _, position ->
                if (ComponentNavigator.queryVip().getDataItem("CC_NULL_KEY") as Boolean) {
                    startAIBgPresetActivity.launch(
                        Intent(resultPage.requireContext(), AIBgPresetActivity::class.java)
                            .putExtra("item", aiAdapter.getItem(position))
                            .putExtra("path", imageBean?.mediaBean?.absolutePath)
                    )
                } else {
                    ComponentNavigator.openVipPage("个性化推荐_AI换底")
                }
            }
            iv.setOnClickListener {
                // The presets go through the view model before `MoreTemplatePage` starts. That
                // page's callback returns a position that is resolved against `aiAdapter`, so both
                // lists are expected to share order.
                viewModel.setAiBgPresets(presets)
                resultPage.start(
                    MoreTemplatePage.newInstance(
                        2,
                        null, null
                    ) { position ->
                        if (ComponentNavigator.queryVip().getDataItem("CC_NULL_KEY") as Boolean) {
                            startAIBgPresetActivity.launch(
                                Intent(resultPage.requireContext(), AIBgPresetActivity::class.java)
                                    .putExtra("item", aiAdapter.getItem(position))
                                    .putExtra("path", imageBean?.mediaBean?.absolutePath)
                            )
                        } else {
                            ComponentNavigator.openVipPage("个性化推荐_AI换底")
                        }
                    }
                )
            }
        } catch (e: Exception) {
            LogUtils.e("test_", "出错了:$e")
            e.printStackTrace()
            if (!isAssets) {
                setupAiPresetList(rv, iv, "", true)
            }
        }
    }

    private fun fetchAiBgPresetJson(rv: RecyclerView, iv: ImageView) {
        // The coroutine belongs to the page's view lifecycle scope and starts on
        // `Dispatchers.Default`. Both the success and error callbacks end in `setupAiPresetList`,
        // so the row is always attempted.
        resultPage.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            NetworkHelper.fetchStringAsync(
                PresetUrlProvider.INSTANCE.getPresetBaseUrl(), "", "/AIBgPreset.json", null
            ).subscribe({
                setupAiPresetList(rv, iv, it, false)
            }, {
                setupAiPresetList(rv, iv, "", true)
            })
        }
    }

    /**
     * Saves the new bitmap into the template directory and points the image's media path at the
     * saved file. Later click handlers then send that file to the composite screen and the AI
     * activity.
     */
    fun saveBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        val file = FileUtils2.save(
            bitmap,
            FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir), true, true
        )
        imageBean?.mediaBean?.absolutePath = file.absolutePath
        // Passing a non-null payload routes the rebind through the payload `convert` overload, so
        // the nested lists only receive the new bitmap and are not recreated.
        notifyItemRangeChanged(0, data.size, false)
    }

}
