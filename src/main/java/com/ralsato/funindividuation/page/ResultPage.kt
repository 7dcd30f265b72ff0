/*
 * A fragment that shows a picked image and, below it, a vertical list of rows: two fixed tool
 * rows, an optional AI background row, and template rows for the chosen category. It decodes the
 * image path from its arguments, builds the adapter, and then loads template categories through
 * the activity-scoped PagerTemplateViewModel. After that it maps category keys to template names
 * from a remote JSON file, or from a bundled asset if the download fails. Later actions all
 * replace the shared bitmap field and call refresh: manual cutout through a disk cache, a type
 * change from TypeSettingPage, and an image returned to the AI background launcher.
 */
package com.ralsato.funindividuation.page

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.CanvasUtils
import com.ralsato.common_utils.ChannelUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.funindividuation.FunStorage
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.adapter.ResultAdapter
import com.ralsato.funindividuation.bean.AIBgPresetBean
import com.ralsato.funindividuation.databinding.PageResultBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.Result2 as RepositoryResult
import com.ralsato.material.utils.ClickIntervalUtils
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.TemplateManager
import com.ralsato.material.utils.TypeTokenUtils
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import analytics.Analytics
import app.events.UiEvents
import app.config4.ComponentNavigator

/**
 * Back navigation, startForResult and onFragmentResult come from BaseDBFragment; openDataBind
 * returning true turns on its data-binding setup.
 */
class ResultPage : BaseDBFragment<PageResultBinding>() {
    companion object {
        /**
         * getTypeKey maps these codes to JSON keys and getTypeName maps them to display labels;
         * any unknown code, including TYPE_OTHER, falls to the else branch of both.
         */
        const val TYPE_E_COMMERCE = 0 // 电商
        const val TYPE_ENTERTAINMENT = 1 // 娱乐
        const val TYPE_WORK = 2 // 办公
        const val TYPE_PRODUCT = 3 // 产品
        const val TYPE_LANDSCAPE = 4 // 风景
        const val TYPE_VIDEO = 5 // 视频
        const val TYPE_POSTER = 6 // 海报
        const val TYPE_SOUVENIR = 7 // 纪念品
        const val TYPE_OTHER = 99  // 其他

        /**
         * initUi reads the "path" and "openVip" keys back. Without arguments no image is decoded,
         * and the back action never opens the purchase page.
         */
        fun newInstance(path: String, openVip: Boolean = false): ResultPage {
            val args = Bundle().apply {
                putString("path", path)
                putBoolean("openVip", openVip)
            }
            return ResultPage().apply {
                arguments = args
            }
        }
    }

    /**
     * The fragment gets this through activityViewModels and passes it to ResultAdapter, so every
     * fragment of the same activity sees the same lists; both setters replace the contents rather
     * than append.
     */
    class ResultPageViewModel : ViewModel() {
        val templates = mutableListOf<TemplateBean>()
        val aiBgPresets = mutableListOf<AIBgPresetBean>()
        
        fun setAiBgPresets(presets: List<AIBgPresetBean>) {
            aiBgPresets.clear()
            aiBgPresets.addAll(presets)
        }
        
        fun setTemplates(templateBeans: List<TemplateBean>) {
            templates.clear()
            templates.addAll(templateBeans)
        }
    }

    // 进入的图片的路径
    private var imagePath: String? = null

    // 是否开vip
    private var openVip = false
    /**
     * Starts as e-commerce but is overwritten from FunStorage.funMakeType whenever arguments are
     * present, and is changed later only by reselectType.
     */
    private var selectedType = TYPE_E_COMMERCE
    /**
     * Null if decoding fails; cutout, refresh and onImagePicked replace it, and refresh does
     * nothing with a null value.
     */
    private var bitmap: Bitmap? = null
    private var imageBean: ImageBean? = null
    /**
     * Registered in onCreate, which runs before initUi, so it is ready when setupAdapter hands it
     * to the adapter.
     */
    private lateinit var aiBgPresetLauncher: ActivityResultLauncher<Intent>

    // 手动抠图事件使用的磁盘缓存
    private val cacheDiskLazy = lazy { BitmapCache.create("event_tem") }
    private val statistics = Analytics.create("PersonalizedEventStatistics")

    // 模板数据
    private var categories: List<TemplateCategory> = emptyList()
    private lateinit var resultAdapter: ResultAdapter

    override fun getLayoutResId(): Int {
        return R.layout.page_result
    }

    /**
     * Order matters: the bitmap and imageBean must exist before setupAdapter passes them to the
     * adapter, and the adapter must exist before any template rows come back.
     */
    override fun initUi() {
        showLoad()
        // initView later sets another listener on the same root view, and a view keeps only the
        // last listener set on it.
        binding?.root?.setOnClickListener { logInterceptedClick(it) }
        val remoteConfig = AutoOperationConfig.getCurrentRemoteBean()
        // Purchase gate: only when the remote flag is on and the navigator's stored value is false
        // does it open a purchase screen; the channel decides which one.
        if (remoteConfig?.isOpenIndividuationMattingSubPage() == true) {
            val purchased =
                ComponentNavigator.getParams().getValue("CC_NULL_KEY") as Boolean
            if (!purchased) {
                if (ChannelUtils.isGoogleSdk()) {
                    ComponentNavigator.openFunPurchaseFragment()
                } else {
                    ComponentNavigator.openSdVvFun()
                }
            }
        }

        arguments?.let { args ->
            imagePath = args.getString("path")
            selectedType = FunStorage.funMakeType
            openVip = args.getBoolean("openVip")
            imageBean = ImageBean(ImageType.SD, MediaFile(imagePath))
            bitmap = BitmapFactory.decodeFile(imagePath)
            binding?.ivResult?.setImageBitmap(bitmap)
        }

        initView()
        setupAdapter()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            pagerViewModel.loadCategories {
                when (it) {
                    is RepositoryResult.Success -> {
                        if (it.value.isNotEmpty()) {
                            // Example: a first success with 8 categories stores them and loads
                            // MainJson; a second success that still has 8 is ignored.
                            if (categories.size != it.value.size) {
                                categories = it.value
                                // 加载MainJson
                                loadMainJson()
                            }
                        }
                    }

                    is RepositoryResult.Error -> {
                        // The loading indicator is hidden on error and on any other result so it
                        // cannot stay up.
                        hideLoad()
                        UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
                    }

                    else -> {
                        hideLoad()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aiBgPresetLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onImagePicked(result)
            }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Shared with the other fragments of the activity; buildTemplateItem searches its repository
     * by template name.
     */
    private val pagerViewModel by activityViewModels<PagerTemplateViewModel>()
    private val resultViewModel by activityViewModels<ResultPageViewModel>()
    private fun initView() {
        binding?.let {
            it.root.setOnClickListener { view ->
                onRootClick(view)
            }
            it.tvBack.setOnClickListener { view ->
                onBackClick(view)
            }
            it.ivResult.setOnClickListener { view ->
                onEmptyClick(view)
            }
            it.ivType.setOnClickListener { view ->
                onChangeTypeClick(view)
            }
            it.tvType.setOnClickListener { view ->
                onChangeTypeButtonClick(view)
            }
            it.tvCutout.setOnClickListener { view ->
                onManualCutoutClick(view)
            }
            it.tvType.text = getTypeName(selectedType)
        }
    }

    /**
     * 拦截点击事件, 反正事件传统到fragment之外
     */
    private fun logInterceptedClick(view: View) {
        LogUtils.e("test__", "拦截点击事件反正事件传统到fragment之外")
    }

    fun onRootClick(view: View) {
    }

    fun onBackClick(view: View) {
        statistics.withSendAll("个性化-返回首页").commit()
        onBackPressedSupport()
    }

    fun onEmptyClick(view: View) {
    }

    /**
     * Row types 1 and 2 always take positions 0 and 1, and reselectType copies them from there;
     * type 4, the AI background row, is added only when the remote config enables it.
     */
    private fun setupAdapter() {
        resultAdapter = ResultAdapter(this, bitmap, resources, imageBean, aiBgPresetLauncher, resultViewModel)
        binding?.let {
            it.rvTemp.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.rvTemp.adapter = resultAdapter

            resultAdapter.addData(ResultAdapter.FunResultBean(1))
            resultAdapter.addData(ResultAdapter.FunResultBean(2))

            // ai背景
            AutoOperationConfig.getCurrentRemoteBean()?.let { remoteBean ->
                if (remoteBean.isOpenAiChangeBackground()) {
                    resultAdapter.addData(ResultAdapter.FunResultBean(4))
                }
            }
        }
    }

    /**
     * Downloads MainJsonFile.json from the template base URL. Each key of its
     * PRTemplateCategoryInfo object is a category holding an array of template names, and every
     * key is stored in templateNamesByCategory. On a failure callback it falls back to the bundled
     * asset.
     */
    private fun loadMainJson() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            NetworkHelper.fetchStringAsync(TemplateManager.getTemplateBaseUrl(), "", "MainJsonFile.json", null)
                .subscribe({ mainJson ->
                    mainJson?.let {
                        val mainJsonInfo = JSONObject(it).getJSONObject("PRTemplateCategoryInfo")
                        mainJsonInfo.keys().forEach { key ->
                            val strArr = mainJsonInfo.getJSONArray(key)
                            val templates: ArrayList<String>? = TypeTokenUtils.gson2.fromJson(
                                strArr.toString(),
                                TypeToken.getParameterized(ArrayList::class.java, String::class.java)
                                    as TypeToken<ArrayList<String>>
                            )
                            if (templates != null) {
                                templateNamesByCategory[key] = templates
                            }
                        }
                        // Template rows are built off the main thread because buildTemplateItem
                        // suspends on a repository search; only adding them to the adapter and
                        // hiding the loader switch to Main.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                            val list = ArrayList<ResultAdapter.FunResultBean>()
                            templateNamesByCategory[getTypeKey(selectedType)]?.forEach { name ->
                                val bean = buildTemplateItem(name)
                                // Elvis binds tighter than the comparison, so this reads
                                // (isPortrait ?: 0) > 0; rows with a null category, or an
                                // isPortrait of 0 or less, are dropped.
                                if (bean.bean?.templateCategory?.isPortrait ?: 0 > 0) {
                                    list.add(bean)
                                }
                            }
                            withContext(Dispatchers.Main) {
                                resultAdapter.addData(list)
                                hideLoad()
                            }
                        }
                    }
                }, {
                    loadCategoryInfo()
                })
        }
    }
    
    /**
     * Only loadMainJson fills this map, one entry per category key, and reselectType reads from
     * it.
     */
    private val templateNamesByCategory = hashMapOf<String, ArrayList<String>>()

    /**
     * Fallback that reads the bundled PRTemplateCategoryInfo.json, using only the array for the
     * selected type. A missing asset, a bad JSON document or a missing key lands in the catch,
     * which only hides the loader on the UI thread.
     */
    fun loadCategoryInfo() {
        try {
            val mainJsonString =
                requireActivity().assets.open("PRTemplateCategoryInfo.json")
                    .use {
                        readStreamAsText(it)
                    }
            val mainJsonInfo =
                JSONObject(mainJsonString).getJSONObject("PRTemplateCategoryInfo")
            val jsonData = mainJsonInfo.getJSONArray(getTypeKey(selectedType))
            val templates: ArrayList<String>? = TypeTokenUtils.gson2.fromJson(
                jsonData.toString(),
                TypeToken.getParameterized(ArrayList::class.java, String::class.java)
                    as TypeToken<ArrayList<String>>
            )
            if (templates != null) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                    val list = ArrayList<ResultAdapter.FunResultBean>()
                    templates.forEach { name ->
                        val bean = buildTemplateItem(name)
                        // Same portrait filter as in loadMainJson, so both sources show the same
                        // kind of rows.
                        if (bean.bean?.templateCategory?.isPortrait ?: 0 > 0) {
                            list.add(bean)
                        }
                    }
                    // Here the loader is hidden before the rows are added, the reverse of
                    // loadMainJson; both run in one main-thread block.
                    withContext(Dispatchers.Main) {
                        hideLoad()
                        resultAdapter.addData(list)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.runOnUiThread { hideLoad() }
        }
    }

    /**
     * Decodes the stream as UTF-8 and joins its lines, adding "\n" after each one, so "a\nb" with
     * no final newline comes back as "a\nb\n".
     */
    fun readStreamAsText(stream: InputStream): String {
        var reader: InputStreamReader? = null
        try {
            reader = InputStreamReader(stream, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val bufferedReader = BufferedReader(reader)
        var text: String? = ""
        val sb = StringBuilder(text)
        try {
            // readLine returns null at end of stream; also stores each line in text before the
            // null check ends the loop.
            while ((bufferedReader.readLine().also { text = it }) != null) {
                sb.append(text).append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    /**
     * The returned strings must match the keys in the template JSON; for example, TYPE_POSTER (6)
     * looks up "Poster" and 99 looks up "Other".
     */
    fun getTypeKey(type: Int): String {
        return when (type) {
            TYPE_E_COMMERCE -> "E-Commerce"
            TYPE_ENTERTAINMENT -> "Entertainment"
            TYPE_WORK -> "Work"
            TYPE_PRODUCT -> "Product"
            TYPE_LANDSCAPE -> "Landscape"
            TYPE_VIDEO -> "Video"
            TYPE_POSTER -> "Poster"
            TYPE_SOUVENIR -> "Souvenir"
            else -> "Other"
        }
    }

    /**
     * 构造模板数据与模板分类
     */
    suspend fun buildTemplateItem(name: String): ResultAdapter.FunResultBean {
        val list = pagerViewModel.searchTemplatesInRepository(name)
        var category: TemplateCategory = TemplateCategory("", "", 0, 0, "")
        for (index in categories.indices) {
            if (categories[index].en.equals(name, true)) {
                category = categories[index]
                break
            }
        }
        return ResultAdapter.FunResultBean(3, ResultAdapter.TemplateAdapterBean(category, list.toMutableList()))
    }

    /**
     * Label shown in tvType; video reuses the album module's string resource.
     */
    fun getTypeName(type: Int): String {
        return when (type) {
            TYPE_E_COMMERCE -> resources.getString(R.string.fun_e_commerce)
            TYPE_ENTERTAINMENT -> resources.getString(R.string.fun_entertainment)
            TYPE_WORK -> resources.getString(R.string.fun_work)
            TYPE_PRODUCT -> resources.getString(R.string.fun_product)
            TYPE_LANDSCAPE -> resources.getString(R.string.fun_landscape)
            TYPE_VIDEO -> resources.getString(com.ralsato.album.R.string.album_video)
            TYPE_POSTER -> resources.getString(R.string.fun_poster)
            TYPE_SOUVENIR -> resources.getString(R.string.fun_peripherals)
            else -> resources.getString(R.string.fun_other)
        }
    }

    /**
     * Request code 1002 is the same as in onChangeTypeButtonClick; onFragmentResult does not check
     * it and reads only "makeType".
     */
    fun onChangeTypeClick(view: View) {
        this.startForResult(TypeSettingPage(), 1002)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // A null bundle or a missing key gives -1, which is ignored, so closing the type page
        // without choosing leaves the list unchanged.
        val type = data?.getInt("makeType", -1) ?: -1
        if (type != -1) {
            reselectType(type)
        }
    }

    /**
     * Returns true to mark the back press as handled; the host activity finishes either way, after
     * the purchase screen is opened if openVip was set.
     */
    override fun onBackPressedSupport(): Boolean {
        if (openVip) {
            if (ChannelUtils.isGoogleSdk()) {
                ComponentNavigator.openFunPurchaseFragment()
            } else {
                ComponentNavigator.openSdVvFun()
            }
        }
        _mActivity.finish()
        return true
    }

    fun onChangeTypeButtonClick(view: View) {
        this.startForResult(TypeSettingPage(), 1002)
    }

    /**
     * 手动抠图事件
     */
    fun onManualCutoutClick(view: View) {
        // checkInterval returning true means the tap came too soon after the last one, so it is
        // dropped.
        if (ClickIntervalUtils.checkInterval()) {
            return
        }
        statistics.withSendAll("个性化-手动抠图").commit()
        showLoad()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The current bitmap is written under two fresh keys, as the source and as the
            // starting mask. The event carries only the cache name and these keys, and the cutout
            // screen writes its results back under the keys it returns.
            val cutoutEvent = withContext(Dispatchers.IO) {
                val event = CutoutMaskEvent()
                val srcKey = UUID.randomUUID().toString()
                val maskKey = UUID.randomUUID().toString()
                cacheDiskLazy.value.put(srcKey, bitmap)
                cacheDiskLazy.value.put(maskKey, bitmap)
                event.cacheName = "event_tem"
                event.srcKey = srcKey
                event.maskKey = maskKey
                event
            }
            ComponentNavigator.openCutoutWithEvent(cutoutEvent, false) { _, result ->
                if (result.isSuccess) {
                    showLoad()
                    val data: CutoutMaskEvent? = result.getDataItemWithNoKey()
                    data?.let {
                        val src = data.srcKey?.let { it1 ->
                            cacheDiskLazy.value.getBitmap(it1)
                        }
                        val mask = data.maskKey?.let { it1 ->
                            cacheDiskLazy.value.getBitmap(it1)
                        }
                        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a
                        // mutable bitmap; if src is null, newBitmap is null and refresh later
                        // skips it.
                        val newBitmap = src?.copy(Bitmap.Config.ARGB_8888, true)
                        val canvas = CanvasUtils.obtainCanvas()
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        canvas.setBitmap(newBitmap)
                        src?.let {
                            canvas.drawBitmap(src, 0f, 0f, paint)
                        }
                        // DST_IN keeps the drawn source only where the mask has alpha, scaled by
                        // it: a pixel with mask alpha 0 becomes transparent, and one with alpha
                        // 255 keeps the source.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        mask?.let {
                            canvas.drawBitmap(mask, 0f, 0f, paint)
                        }
                        bitmap = newBitmap
                        // The one-second delay in refresh keeps the loader on screen between the
                        // cutout callback and the new image.
                        refresh(true)
                    }
                } else {
                    hideLoad()
                }
            }
        }
    }

    /**
     * lifecycleScope runs on the main thread, so the view and adapter updates are safe here;
     * hideLoad runs even when bitmap is null.
     */
    fun refresh(isDelay: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (isDelay) delay(1000)
            bitmap?.let {
                binding?.ivResult?.setImageBitmap(it)
                resultAdapter.saveBitmap(it)
            }
            hideLoad()
        }
    }

    fun reselectType(index: Int) {
        // Choosing the current type again does nothing, so no reload or loader flash happens.
        if (selectedType == index) {
            return
        }
        selectedType = index
        binding?.tvType?.text = getTypeName(index)
        showLoad()
        // Unlike the initial load, no portrait filter is applied, and a type missing from the map
        // leaves only the fixed rows.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<ResultAdapter.FunResultBean>()
            templateNamesByCategory[getTypeKey(index)]?.forEach { name ->
                val bean = buildTemplateItem(name)
                list.add(bean)
            }
            withContext(Dispatchers.Main) {
                // Relies on setupAdapter having put the two fixed rows at positions 0 and 1.
                // Example: 5 templates with the AI row enabled give a list of 8 rows, in the order
                // 1, 2, 4, then the templates.
                list.add(0, resultAdapter.data[0])
                list.add(1, resultAdapter.data[1])
                // The AI background row follows them, as in setupAdapter.
                AutoOperationConfig.getCurrentRemoteBean()?.let { remoteBean ->
                    if (remoteBean.isOpenAiChangeBackground()) {
                        list.add(2, ResultAdapter.FunResultBean(4))
                    }
                }
                resultAdapter.setList(list)
                hideLoad()
            }
        }
    }

    /**
     * 页面返回图片路径时重新加载图片
     *
     * @param result
     */
    private fun onImagePicked(result: ActivityResult) {
        // Only result code 1 is accepted, which is not Activity.RESULT_OK (-1); the returned
        // "path" extra is decoded, and a missing or unreadable path gives a null bitmap that
        // refresh skips.
        if (result.resultCode == 1) {
            val data = result.data
            bitmap = BitmapFactory.decodeFile(data?.getStringExtra("path"))
            refresh(false)
        }
    }
}
