/*
 * Collects the app's searchable feature entries, matches a search query against them, and opens
 * the screen for the entry a user picks. requestFunctions asks four feature components for
 * parallel resource lists and appends the fixed home entries from buildHomeFunctions, then drops
 * entries the device should not show. searchFunctions filters that list for a query, and
 * goFunction or goHomeFunction turn a chosen entry into navigation. onSearchResult and
 * openFunctionCategory do the same lookup for a category name and feature name, and report
 * analytics through recordStatistics first. The suspend search methods load matching material
 * categories or remote templates for the material result tabs.
 */
package com.ralsato.knockout.newMain.ui.search

import android.content.res.Resources
import analytics.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import app.config.toImageBean
import app.config4.ComponentNavigator
import app.net.result.ApiResult
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.RemoteBean
import com.ralsato.common_utils.R
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_BEAUTIFY
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_CUTOUT
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_EDIT_PHOTO
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_GRAFT
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_HOME
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_IMAGE
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_STICKER
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType.FUNCTION_TYPE_TEMPLATE
import com.ralsato.knockout.pager.search.ActionHost
import com.ralsato.knockout.pager.search.FunctionHelper
import com.ralsato.knockout.pager.template.TemplateAdapter
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.repository.RemoteMaterialRepository
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SearchMaterialBeanJSONObject
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import perf.DeviceUtils

/**
 * The Int constants below are the index values that buildHomeFunctions stores in each home entry
 * and that goHomeFunction switches on, so each must stay distinct and both places must change
 * together. They are codes, not list positions: BATCH_WATERMARK is 20 while TEXT_TO_PICTURE is 18.
 */
object NewSearchHelper {

    /**
     * Created on first use and then shared by every formatDate call, so the pattern and default
     * locale are fixed at that moment.
     */
    private val dateFormatLazy: Lazy<SimpleDateFormat> = lazy { createDateFormat() }

    //抠图
    const val CUTOUT = 1

    //合图
    const val GRAFT = 2

    //照片编辑
    const val PHOTO_EDIT = 3

    //人像美容
    const val BEAUTIFY = 4

    //批量抠图
    const val BATCH_CUTOUT = 5

    //擦除笔
    const val RETOUCH = 6

    //证件照
    const val ID_CARD = 7

    //照片修复
    const val PHOTO_RESTORATION = 8

    //批量加水印
    const val BATCH_WATERMARK = 20

    //文字转图片
    const val TEXT_TO_PICTURE = 18

    //拼贴画
    const val COLLAGE = 9

    //长图拼接
    const val LONG_PICTURES = 10

    //视频抠图
    const val VIDEO_CUTOUT = 11

    //绿幕视频抠图
    const val GREEN_VIDEO_CUTOUT = 12

    //视频裁剪
    const val CUT_VIDEO = 13

    //天空替换
    const val SKY = 14

    // 实时抠人
    const val REAL_TIME_PEOPLE = 15

    // 个性化
    const val INDIVIDUATION = 16

    // 设计
    const val DESIGN = 17

    /**
     * Builds the entry list synchronously on the calling thread. The order is graft, cutout,
     * beautify and photo-edit component entries, then home entries, and the result is handed to
     * complete before this method returns. Any exception, including a failed element cast, is only
     * printed, so complete is never invoked and the caller gets no list.
     */
    fun requestFunctions(
        activity: AppCompatActivity,
        complete: (list: List<SearchFunctionBean>) -> Unit,
    ) {
        try {
            val list = arrayListOf<SearchFunctionBean>()

            // collage
            val collageRet = CC.obtainBuilder("ComponentGraft")
                .setActionName("graft_res_list")
                .build()
                .call()
            // Each component replies with a map of four parallel lists keyed by its own prefix:
            // string resource ids, drawable ids, string ids and index values. A missing map or key
            // gives null through the safe casts.
            val collageRetMap =
                collageRet.dataMap["graft_res_list"] as? HashMap<String, List<*>>
            val collageStrList = collageRetMap?.get("graft_stringRes_list") as? MutableList<*>
            val collageIconList = collageRetMap?.get("graft_drawableRes_list") as? MutableList<*>
            val collageIdList = collageRetMap?.get("graft_id_list") as? MutableList<*>
            val collageIndexList = collageRetMap?.get("graft_index_list") as? MutableList<*>
            // A group is used only when all four lists are present, non-empty and the same length,
            // so index lookups inside the loop stay in bounds. Otherwise the whole group is
            // skipped silently.
            if (!collageStrList.isNullOrEmpty() && !collageIconList.isNullOrEmpty() && !collageIdList.isNullOrEmpty() && !collageIndexList.isNullOrEmpty()
                && collageStrList.size == collageIconList.size && collageStrList.size == collageIdList.size && collageStrList.size == collageIndexList.size
            ) {
                // The string resource id doubles as the bean's name source via getString. Elements
                // are cast with a plain as, so a wrongly typed element throws and ends the whole
                // method through the outer catch.
                collageStrList.forEachIndexed { index, it ->
                    list.add(
                        SearchFunctionBean(
                            collageIconList[index] as Int,
                            it as Int,
                            collageIdList[index] as String,
                            activity.getString(it),
                            FUNCTION_TYPE_GRAFT,
                            collageIndexList[index] as Int
                        )
                    )
                }
            }


            // cutout
            val cutoutRet = CC.obtainBuilder("Cutout")
                .setActionName("cutout_res_list")
                .build()
                .call()
            val cutoutRetMap =
                cutoutRet.dataMap["cutout_res_list"] as? HashMap<String, List<*>>
            val cutoutStrList = cutoutRetMap?.get("cutout_stringRes_list") as? MutableList<*>
            val cutoutIconList = cutoutRetMap?.get("cutout_drawableRes_list") as? MutableList<*>
            val cutoutIdList = cutoutRetMap?.get("cutout_id_list") as? MutableList<*>
            val cutoutIndexList = cutoutRetMap?.get("cutout_index_list") as? MutableList<*>
            // True when the reported screen size is at least 75.00. It is used only in the filter
            // after all entries are built.
            val isLarge = DeviceUtils.getScreenSizeInch() >= 75.00
            if (!cutoutStrList.isNullOrEmpty() && !cutoutIconList.isNullOrEmpty() && !cutoutIdList.isNullOrEmpty() && !cutoutIndexList.isNullOrEmpty()
                && cutoutStrList.size == cutoutIconList.size && cutoutStrList.size == cutoutIdList.size && cutoutStrList.size == cutoutIndexList.size
            ) {
                cutoutStrList.forEachIndexed { index, it ->
                    list.add(
                        SearchFunctionBean(
                            cutoutIconList[index] as Int,
                            it as Int,
                            cutoutIdList[index] as String,
                            activity.getString(it),
                            FUNCTION_TYPE_CUTOUT,
                            cutoutIndexList[index] as Int
                        )
                    )
                }
            }


            // beautify
            val beautifyRet = CC.obtainBuilder("ComponentBeautify")
                .setActionName("beautify_res_list")
                .build()
                .call()
            val beautifyRetMap =
                beautifyRet.dataMap["beautify_res_list"] as? HashMap<String, List<*>>
            val beautifyStrList = beautifyRetMap?.get("beautify_stringRes_list") as? MutableList<*>
            val beautifyIconList = beautifyRetMap?.get("beautify_drawableRes_list") as? MutableList<*>
            val beautifyIdList = beautifyRetMap?.get("beautify_id_list") as? MutableList<*>
            val beautifyIndexList = beautifyRetMap?.get("beautify_index_list") as? MutableList<*>
            if (!beautifyStrList.isNullOrEmpty() && !beautifyIconList.isNullOrEmpty() && !beautifyIdList.isNullOrEmpty() && !beautifyIndexList.isNullOrEmpty()
                && beautifyStrList.size == beautifyIconList.size && beautifyStrList.size == beautifyIdList.size && beautifyStrList.size == beautifyIndexList.size
            ) {
                beautifyStrList.forEachIndexed { index, it ->
                    list.add(
                        SearchFunctionBean(
                            beautifyIconList[index] as Int,
                            it as Int,
                            beautifyIdList[index] as String,
                            activity.getString(it),
                            FUNCTION_TYPE_BEAUTIFY,
                            beautifyIndexList[index] as Int
                        )
                    )
                }
            }


            // photoEdit
            val photoEditRet = CC.obtainBuilder("PhotoEdit")
                .setActionName("photoEdit_res_list")
                .build()
                .call()
            val photoEditRetMap =
                photoEditRet.dataMap["photoEdit_res_list"] as? HashMap<String, List<*>>
            val photoEditStrList = photoEditRetMap?.get("photoEdit_stringRes_list") as? MutableList<*>
            val photoEditIconList = photoEditRetMap?.get("photoEdit_drawableRes_list") as? MutableList<*>
            val photoEditIdList = photoEditRetMap?.get("photoEdit_id_list") as? MutableList<*>
            val photoEditIndexList = photoEditRetMap?.get("photoEdit_index_list") as? MutableList<*>
            if (!photoEditStrList.isNullOrEmpty() && !photoEditIconList.isNullOrEmpty() && !photoEditIdList.isNullOrEmpty() && !photoEditIndexList.isNullOrEmpty()
                && photoEditStrList.size == photoEditIconList.size && photoEditStrList.size == photoEditIdList.size && photoEditStrList.size == photoEditIndexList.size
            ) {
                photoEditStrList.forEachIndexed { index, it ->
                    list.add(
                        SearchFunctionBean(
                            photoEditIconList[index] as Int,
                            it as Int,
                            photoEditIdList[index] as String,
                            activity.getString(it),
                            FUNCTION_TYPE_EDIT_PHOTO,
                            photoEditIndexList[index] as Int
                        )
                    )
                }
            }

            // home
            list.addAll(buildHomeFunctions(activity.resources))

            // Entries whose id contains "cutout_intelligent" stay only when both isGoogleSdk and
            // isLarge are true. For example, a Google build with a smaller reported size removes
            // them, and so does any non-Google build.
            if (!DeviceBrandUtils.isGoogleSdk() || !isLarge) {
                list.removeIf { isCutoutIntelligent(it) }
            }
            // Called at most once, and only when no exception was thrown above.
            complete.invoke(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Substring test on the id, so any id that contains this text is matched, not just one exact
     * entry.
     */
    private fun isCutoutIntelligent(it: SearchFunctionBean) =
        it.id.contains("cutout_intelligent")

    /**
     * Returns image beans from every category whose names contains the query, in category order
     * and then cache order. Unlike searchStriker, it does not check a Result2, so failures surface
     * however fetchCategories reports them.
     */
    suspend fun searchMaterial(
        str: String,
        materialType: MaterialType,
        materialViewModel: MaterialViewModel
    ): MutableList<ImageBean> {
        val categories = materialViewModel.fetchCategories(materialType)
        val imageBeans = mutableListOf<ImageBean>()
        // Matching relies on the contains of the names property. Categories that do not match
        // contribute nothing, and no match gives an empty list.
        val thirdLevelCategories = categories.filter { it.names.contains(str) }

        thirdLevelCategories.forEach { category ->
            val materialBeans = materialViewModel.loadMaterialCache(materialType, category.className)
            materialBeans.forEach { materialBean ->
                imageBeans.add(materialBean.toImageBean(false))
            }
        }
        return imageBeans
    }

    /**
     * Loads sticker categories and collects the cached materials of every category whose names
     * contains the query, each converted with toImageBean(false).
     */
    suspend fun searchStriker(
        str: String,
        materialViewModel: MaterialViewModel
    ): MutableList<Any> {
        val materialType = MaterialType.STICKER
        val categoryResult = materialViewModel.getMaterialCategories(materialType)
        // An Error shows a no-network toast and returns an empty list. Any other non-success
        // result returns an empty list without a toast.
        val categories = when (categoryResult) {
            is Result2.Success -> categoryResult.value.toMutableList()
            is Result2.Error -> {
                ToastUtils.showShort(R.string.error_no_network)
                return mutableListOf()
            }

            else -> return mutableListOf()
        }
        val thirdLevelCategories = categories.filter { it.names.contains(str) }
        val imageBeans = mutableListOf<Any>()

        thirdLevelCategories.forEach { category ->
            val materialBeans = materialViewModel.loadMaterialCache(materialType, category.className)
            materialBeans.forEach { materialBean ->
                imageBeans.add(materialBean.toImageBean(false))
            }
        }
        return imageBeans
    }

    /**
     * Same flow as searchStriker for BACKGROUND materials. The early returns hand back the same,
     * still empty, list that matches would have filled.
     */
    suspend fun searchGallery(
        str: String,
        materialViewModel: MaterialViewModel,
    ): MutableList<Any> {
        val imageBeans = mutableListOf<Any>()
        val materialType = MaterialType.BACKGROUND
        val categoryResult = materialViewModel.getMaterialCategories(materialType)
        val categories = when (categoryResult) {
            is Result2.Success -> categoryResult.value.toMutableList()
            is Result2.Error -> {
                ToastUtils.showShort(R.string.error_no_network)
                return imageBeans
            }

            else -> return imageBeans
        }

        val thirdLevelCategories = categories.filter { it.names.contains(str) }

        thirdLevelCategories.forEach { category ->
            val materialBeans = materialViewModel.loadMaterialCache(materialType, category.className)
            materialBeans.forEach { materialBean ->
                imageBeans.add(materialBean.toImageBean(false))
            }

        }
        return imageBeans
    }

    /**
     * Fetches remote templates for the query. Only a Success contributes data, so a Failure or an
     * exception both give an empty list rather than an error.
     */
    suspend fun searchTemplates(str: String): MutableList<TemplateBean> {
        val imageBeans = mutableListOf<TemplateBean>()
        // Only the repository call runs on the IO dispatcher. The result is unpacked on the
        // caller's context.
        withContext(Dispatchers.IO) {
            RemoteMaterialRepository.searchMaterials(str)
        }.run {
            try {
                // The data is cast to SearchMaterialBeanJSONObject. A different type throws a
                // ClassCastException that the catch below prints, and the list stays empty.
                when (this) {
                    is ApiResult.Success -> {
                        (data as SearchMaterialBeanJSONObject).data?.let { imageBeans.addAll(it) }
                    }

                    is ApiResult.Failure -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return imageBeans
    }

    /**
     * Builds home entries from four parallel lists that must stay aligned by position: name
     * resource, icon, id string and index constant. Entry n takes element n of each, so inserting
     * into one list and not the others either shifts every later pairing or, if lengths differ,
     * empties the result.
     */
    fun buildHomeFunctions(resources: Resources): MutableList<SearchFunctionBean> {

        val functionNames = mutableListOf(
            com.ralsato.knockout.R.string.home_fun_btn_cutout,
            com.ralsato.knockout.R.string.home_fun_btn_graft,
            com.ralsato.knockout.R.string.home_fun_btn_edit_img,
            com.ralsato.knockout.R.string.home_fun_btn_photo_beautify,
            com.ralsato.knockout.R.string.home_fun_btn_batch_cutout,
            com.ralsato.knockout.R.string.home_fun_btn_retouch,
            com.ralsato.knockout.R.string.home_fun_btn_id_card,
            com.ralsato.knockout.R.string.home_fun_btn_photo_restoration,
            com.ralsato.knockout.R.string.home_fun_btn_batch_watermark,
            com.ralsato.knockout.R.string.home_fun_btn_text_to_picture,
            com.ralsato.knockout.R.string.home_fun_btn_collage,
            com.ralsato.knockout.R.string.home_fun_btn_long_pictures,
            com.ralsato.knockout.R.string.home_fun_btn_video_cutout,
            com.ralsato.knockout.R.string.home_fun_btn_green_video_cutout,
            com.ralsato.knockout.R.string.home_fun_btn_cut_video,
            com.ralsato.knockout.R.string.home_fun_btn_sky,
            com.ralsato.knockout.R.string.home_fun_btn_individuation,
            com.ralsato.knockout.R.string.home_fun_btn_design,
        )
        val functionImgRes = mutableListOf(
            com.ralsato.knockout.R.drawable.home_fun_search_cutout,
            com.ralsato.knockout.R.drawable.home_fun_search_graft,
            com.ralsato.knockout.R.drawable.home_fun_search_photo_edit,
            com.ralsato.knockout.R.drawable.home_fun_search_beautify,
            com.ralsato.knockout.R.drawable.home_fun_search_batch_cutout,
            com.ralsato.knockout.R.drawable.home_fun_search_erase,
            com.ralsato.knockout.R.drawable.home_fun_search_idphoto,
            com.ralsato.knockout.R.drawable.home_fun_search_photo_restoration,
            com.ralsato.knockout.R.drawable.home_fun_search_batch_watermark,
            com.ralsato.knockout.R.drawable.home_fun_search_text_to_pictures,
            com.ralsato.knockout.R.drawable.home_fun_search_collage,
            com.ralsato.knockout.R.drawable.home_fun_search_long_pictures,
            com.ralsato.knockout.R.drawable.home_fun_search_video_cutout,
            com.ralsato.knockout.R.drawable.home_fun_search_green_screen,
            com.ralsato.knockout.R.drawable.home_fun_search_clip_video,
            com.ralsato.knockout.R.drawable.home_fun_search_replace_sky,
            com.ralsato.knockout.R.drawable.home_fun_search_individuation,
            com.ralsato.knockout.R.drawable.home_fun_search_design,
        )
        val functionIds = mutableListOf(
            "home_fun_cutout",
            "home_fun_graft",
            "home_fun_edit_img",
            "home_fun_photo_beautify",
            "home_fun_batch_cutout",
            "home_fun_retouch",
            "home_fun_id_card",
            "home_fun_photo_restoration",
            "home_fun_batch_watermark",
            "home_fun_text_to_picture",
            "home_fun_collage",
            "home_fun_long_pictures",
            "home_fun_video_cutout",
            "home_fun_green_video_cutout",
            "home_fun_cut_video",
            "home_fun_sky",
            "home_fun_individuation",
            "home_fun_design",
        )
        // These are the codes that goHomeFunction dispatches on. The position in this list only
        // pairs a code with the name, icon and id at the same position.
        val indexList = mutableListOf(
            CUTOUT,
            GRAFT,
            PHOTO_EDIT,
            BEAUTIFY,
            BATCH_CUTOUT,
            RETOUCH,
            ID_CARD,
            PHOTO_RESTORATION,
            BATCH_WATERMARK,
            TEXT_TO_PICTURE,
            COLLAGE,
            LONG_PICTURES,
            VIDEO_CUTOUT,
            GREEN_VIDEO_CUTOUT,
            CUT_VIDEO,
            SKY,
            INDIVIDUATION,
            DESIGN,
        )
        // A length mismatch returns an empty list instead of risking an out-of-range lookup.
        if (functionNames.size != functionImgRes.size || functionNames.size != functionIds.size || functionNames.size != indexList.size) {
            return mutableListOf()
        }
        val list = arrayListOf<SearchFunctionBean>()

        functionNames.forEachIndexed { index, it ->
            list.add(
                SearchFunctionBean(
                    functionImgRes[index] as Int,
                    it,
                    functionIds[index],
                    resources.getString(it),
                    FUNCTION_TYPE_HOME,
                    indexList[index] as Int
                )
            )
        }

        val remoteBean: RemoteBean? = AutoOperationConfig.getCurrentRemoteBean()
        // The text-to-picture entry is kept when the current remote config reports isOpenPriviZo,
        // or when isGoogleSdk is true. It is removed only when both are false.
        if (!(remoteBean != null && remoteBean.isOpenPriviZo()) && !DeviceBrandUtils.isGoogleSdk()) {
            list.find {
                it.id == "home_fun_text_to_picture"
            }?.let { list.remove(it) }
        }
        // Video cutout is removed here on Google builds, and again below on any non-Huawei build.
        // It therefore survives only when isHuaweiSdk is true and isGoogleSdk is false.
        if (DeviceBrandUtils.isGoogleSdk()) {
            //Google不显示时时抠人
            list.find {
                it.id == "home_fun_real_time_people"
            }?.let { list.remove(it) }
            //Google不显示视频抠图
            list.find {
                it.id == "home_fun_video_cutout"
            }?.let { list.remove(it) }
        }

        if (!DeviceBrandUtils.isHuaweiSdk()) {
            list.find {
                it.id == "home_fun_video_cutout"
            }?.let { list.remove(it) }
        }
        return list
    }

    /**
     * Returns entries for a query in two tiers. Entries whose tertiaryText contains the query,
     * case-sensitively, come first. Entries whose name contains it, ignoring case, follow, and
     * duplicates are skipped via the bean's equals.
     */
    fun searchFunctions(query: String, functionBeans: List<SearchFunctionBean>, isTemplate: Boolean = false): List<SearchFunctionBean> {
        val collectedList = arrayListOf<SearchFunctionBean>()
        // An empty query returns an empty list at once, so the template, sticker and image entries
        // are not added either.
        if (query.isEmpty()) return collectedList
        try {
            val secondaryList: List<SearchFunctionBean> = functionBeans.filter {
                it.tertiaryText?.contains(query) == true
            }
            collectedList.addAll(secondaryList)

            val ruler = buildRegex(query)

            val primaryList: List<SearchFunctionBean> = functionBeans.filter {
                it.name.matches(ruler)
            }

            // The contains check keeps an entry matched by both tiers from appearing twice, and it
            // keeps the earlier tertiary position.
            primaryList.forEach { p ->
                if (!collectedList.contains(p)) {
                    collectedList.add(p)
                }
            }
        } catch (e: Exception) {
            // If filtering throws, the entries collected so far are kept and the isTemplate
            // entries are still appended.
            e.printStackTrace()
        }
        // Appends three fixed entries that carry the query as their name, one each for the
        // template, sticker and image result types. goFunction ignores these types, so callers
        // handle them separately.
        if (isTemplate) {
            val template = SearchFunctionBean(
                R.drawable.ic_new_placeholder,
                R.string.search_hot_fun,
                "search_template",
                "$query",
                FUNCTION_TYPE_TEMPLATE
            )
            val sticker = SearchFunctionBean(
                R.drawable.ic_new_placeholder,
                R.string.search_hot_fun,
                "search_sticker",
                "$query",
                FUNCTION_TYPE_STICKER
            )
            val image = SearchFunctionBean(
                R.drawable.ic_new_placeholder,
                R.string.search_hot_fun,
                "search_image",
                "$query",
                FUNCTION_TYPE_IMAGE

            )
            collectedList.add(template)
            collectedList.add(sticker)
            collectedList.add(image)
        }
        return collectedList
    }

    /**
     * Builds a whole-string pattern of the form any text, the literal filter, any text. For
     * example, "a.b" is quoted, so it matches "XA.BY" but not "axb". The dot in the surrounding
     * any-text parts does not cross line breaks, so a name containing one does not match.
     */
    fun buildRegex(filter: String): Regex {
        val sb = StringBuilder("(?i)")
        sb.append(".*")
        sb.append(Pattern.quote(filter))
        sb.append(".*")
        // The inline (?i) flag and IGNORE_CASE both turn on case-insensitive matching, so either
        // one alone would give the same result.
        return sb.toString().toRegex(RegexOption.IGNORE_CASE)
    }

    /**
     * Does nothing unless the entry is a home entry. It then dispatches on the entry's index
     * constant, and an index with no branch is ignored.
     */
    fun goHomeFunction(
        item: SearchFunctionBean,
        activity: AppCompatActivity,
        actionHost: ActionHost?
    ) {
        LogUtils.e("test__", "goHomeFunction", item)
        if (item.searchFunctionType == FUNCTION_TYPE_HOME) {
            when (item.index) {
                // The four image-based tools open only through the storage check's callback. The
                // open helpers append a tool label to the source prefix passed in.
                CUTOUT -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                    openCutout("搜索_")
                }

                GRAFT -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                    openCollage("搜索_")
                }

                PHOTO_EDIT -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                    openPhotoEdit("搜索_")
                }

                BEAUTIFY -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                    openBeautify("搜索_")
                }

                // Batch cutout and photo restoration need the host's action source and target, so
                // a null actionHost makes these two branches do nothing.
                BATCH_CUTOUT -> actionHost?.let {
                    FunctionHelper.startBatchCutout(
                        activity,
                        "搜索_",
                        actionHost.getActionSource(),
                        actionHost.getActionTarget()
                    )
                }

                RETOUCH -> FunctionHelper.startEraseActivity(activity, "搜索_", "搜索")

                ID_CARD -> FunctionHelper.startIdCard(activity, "搜索_", "搜索")

                PHOTO_RESTORATION -> actionHost?.let {
                    FunctionHelper.startPhotoRestoration(
                        activity,
                        "搜索_",
                        actionHost.getActionSource(),
                        actionHost.getActionTarget()
                    )
                }

                COLLAGE -> FunctionHelper.startCollage(activity, "搜索_", "搜索")

                LONG_PICTURES -> FunctionHelper.startLongPictures(activity, "搜索_", "搜索")

                VIDEO_CUTOUT -> FunctionHelper.startVideoCutout(activity, "搜索_", "搜索")

                GREEN_VIDEO_CUTOUT -> FunctionHelper.startGreenVideoCutout(
                    activity,
                    "搜索_",
                    "搜索"
                )

                CUT_VIDEO -> FunctionHelper.startCutVideo(activity, "搜索_", "搜索")

                SKY -> FunctionHelper.startSkyReplacement(activity, "搜索_", "搜索")

                REAL_TIME_PEOPLE -> FunctionHelper.startRealTimePeopleCutout(
                    activity,
                    "搜索_",
                    "搜索"
                )

                INDIVIDUATION -> ComponentNavigator.openIndividuation(false)

                DESIGN -> FunctionHelper.startDesign(activity, "搜索_", "搜索")

                TEXT_TO_PICTURE -> FunctionHelper.startAiPainting(
                    activity,
                    "搜索_",
                    "搜索"
                )

                BATCH_WATERMARK -> FunctionHelper.startBatchWatermark(
                    activity,
                    "搜索_",
                    "搜索"
                )
            }
        }
    }

    /**
     * Routes any entry type: component entries open their sub-function with the entry's own index,
     * and home entries go to goHomeFunction. Template, sticker and image entries fall through and
     * do nothing.
     */
    fun goFunction(item: SearchFunctionBean, activity: AppCompatActivity, actionHost: ActionHost?) {
        // An index of -1 skips navigation and the log call.
        if (item.index == -1) return
        LogUtils.e("test__", "goFunction", item)
        when (item.searchFunctionType) {
            FUNCTION_TYPE_GRAFT -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                openCollageSubfunction("搜索_", item)
            }

            FUNCTION_TYPE_CUTOUT -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                openCutoutSubfunction("搜索_", item)
            }

            FUNCTION_TYPE_EDIT_PHOTO -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                openPhotoEditSubfunction("搜索_", item)
            }

            FUNCTION_TYPE_BEAUTIFY -> AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                openBeautifySubfunction("搜索_", item)
            }

            FUNCTION_TYPE_HOME -> goHomeFunction(item, activity, actionHost)

            else -> {}
        }

    }

    /**
     * Maps a category name to an entry type and takes the first entry of that type whose id
     * contains functionName, ignoring case. For example, "CutOut" with "intelligent" picks the
     * first cutout entry whose id contains "intelligent". An unknown category, a null list or no
     * match does nothing.
     */
    fun onSearchResult(
        str: String?,
        functionName: String,
        activity: AppCompatActivity,
        actionHost: ActionHost?,
        list: List<SearchFunctionBean>?
    ) {
        list?.run {
            val item: SearchFunctionBean? = when (str) {
                "CutOut" -> {
                    find {
                        it.searchFunctionType == FUNCTION_TYPE_CUTOUT && it.id.contains(
                            functionName,
                            true
                        )
                    }
                }

                "Superimpose" -> {
                    find {
                        it.searchFunctionType == FUNCTION_TYPE_GRAFT && it.id.contains(
                            functionName,
                            true
                        )
                    }
                }

                "Photo Editor" -> {
                    find {
                        it.searchFunctionType == FUNCTION_TYPE_EDIT_PHOTO && it.id.contains(
                            functionName, true
                        )
                    }
                }

                "Beauty" -> {
                    find {
                        it.searchFunctionType == FUNCTION_TYPE_BEAUTIFY && it.id.contains(
                            functionName,
                            true
                        )
                    }
                }

                "Function" -> {
                    find {
                        it.searchFunctionType == FUNCTION_TYPE_HOME && it.id.contains(
                            functionName, true
                        )
                    }
                }

                else -> null
            }


            // Statistics are recorded before navigation and only when an entry was found.
            item?.let {
                NewSearchHelper.recordStatistics(it)
                NewSearchHelper.goFunction(it, activity, actionHost)
            }

        }
    }

    /**
     * 打开抠图子功能
     */
    private fun openCutoutSubfunction(source: String, item: SearchFunctionBean) {
        // item.index here is the index value reported by the cutout component, not a home
        // constant.
        ComponentNavigator.openCutoutSubfunction(source + "抠图", item.index)
    }

    private fun openBeautifySubfunction(source: String, item: SearchFunctionBean) {
        ComponentNavigator.openBeautifySubfunction(source + "人像美容", item.index)
    }

    private fun openPhotoEditSubfunction(source: String, item: SearchFunctionBean) {
        ComponentNavigator.openPhotoEditSubfunction(source + "照片编辑", item.index)
    }

    /**
     * 打开合图子功能
     */
    private fun openCollageSubfunction(source: String, item: SearchFunctionBean) {
        ComponentNavigator.openGraftSubfunction(source + "图片合成", item.index)
    }

    /**
     * Reports the entry's name on every call. It then reports three extra items only when their
     * conditions hold: a once-per-day unique event per entry id, a one-time user-type event, and a
     * one-time launch-type event. All three share the single buryPoint event object.
     */
    private fun recordStatistics(item: SearchFunctionBean) {
        val buryPoint = Analytics.getEvent("Deeplink_Statistics")
        buryPoint.put("Function", item.name).report()
        //深度链接
        val settings = MmkvSettings
        val lastTime = settings.getLastBuriedPointTime(item.id)
        val curTime = System.currentTimeMillis()
        // Unique means never recorded (0) or recorded earlier on a different calendar date. For
        // example, a last time of 23:50 on one day and a current time of 00:10 the next day give
        // different date strings, so the event is reported. If the stored time is not earlier than
        // now, nothing is reported.
        if (lastTime == 0L || (lastTime < curTime && formatDate(lastTime) != formatDate(curTime))) {
            settings.recordLastBuriedPointTime(item.id, curTime)
            buryPoint.put("Function_Unique", item.name).report()
        }
        // The flag is set before reporting, so this block runs only while the flag is still unset.
        if (!settings.isUpdateUserAnalytics()) {
            settings.setUpdateUserAnalytics(true)
            if (settings.getFirstUser() == "UpdateUser") {
                buryPoint.put("User", "更新用户_深度链接").report()
                buryPoint.putJoined(
                    "Details",
                    null,
                    null,
                    if (DeviceBrandUtils.isChineseLocaleCached()) "国内" else "国外",
                    "&",
                    if (ComponentNavigator.buildUserCenterRoute()
                            .getParam("CC_NULL_KEY") as? Boolean == true
                    ) "会员" else "非会员",
                    "&",
                    "更新用户深度链接",
                    "&",
                    item.name
                ).report()
            } else {
                buryPoint.put("User", "新用户_深度链接").report()
                buryPoint.putJoined(
                    "Details",
                    null,
                    null,
                    if (DeviceBrandUtils.isChineseLocaleCached()) "国内" else "国外",
                    "&",
                    if (ComponentNavigator.buildUserCenterRoute()
                            .getParam("CC_NULL_KEY") as? Boolean == true
                    ) "会员" else "非会员",
                    "&",
                    "新用户深度链接",
                    "&",
                    item.name
                ).report()
            }
        }
        // Cleared before reporting, so the launch event fires once per setting of the flag. An
        // "UpdateUser" first-user value takes precedence over isFlyback.
        if (settings.isFlybackBuriedPoint()) {
            settings.setFlybackBuriedPoint(false)
            if (settings.getFirstUser() == "UpdateUser") {
                buryPoint.put("Start", "更新用户_首次启动").report()
            } else if (settings.isFlyback()) {
                buryPoint.put("Start", "回归用户_首次启动").report()
            } else {
                buryPoint.put("Start", "新用户_首次启动").report()
            }
        }
    }

    /**
     * Reduces a millisecond time to a date string in the default time zone, so two times compare
     * equal exactly when they fall on the same local day.
     */
    private fun formatDate(time: Long): String {
        val d1: Date = Date(time)
        return getDateFormat().format(d1)
    }

    private fun getDateFormat(): SimpleDateFormat {
        return dateFormatLazy.value
    }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    /**
     * 打开照片编辑配置
     */
    private fun openPhotoEdit(source: String) {
        ComponentNavigator.openPhotoEditWatermark(false, source + "照片编辑")
    }

    /**
     * 打开美颜
     */
    private fun openBeautify(source: String) {
        ComponentNavigator.openBeautifyByString(source + "人像美容")
    }

    /**
     * 打开合图
     */
    private fun openCollage(source: String) {
        ComponentNavigator.openGraft(source + "图片合成")
    }

    /**
     * 打开抠图
     */
    private fun openCutout(source: String) {
        ComponentNavigator.openCutoutFromString(source + "抠图")
    }

    /**
     * Because requestFunctions calls its callback synchronously, the lookup and any navigation
     * happen before this returns. If requestFunctions hits an exception, nothing is opened.
     */
    fun openFunctionCategory(
        activity: AppCompatActivity,
        functionName: String,
        category: String,
        actionHost: ActionHost?,
    ) {
        requestFunctions(activity) { list ->
            NewSearchHelper.onSearchResult(category, functionName, activity, actionHost, list)
        }
    }

    /**
     * A null adapter defers to initRecyclerView, and imageBeans are not applied in that path.
     * Otherwise the adapter's list is replaced through a diff.
     */
    fun isUpDataTemplate(
        adapter: TemplateAdapter?,
        imageBeans: MutableList<TemplateBean>,
        initRecyclerView: () -> Unit,
    ) {
        if (adapter == null) {
            initRecyclerView()
            return
        }
        // Both checks use equality, so a bean whose fields changed is treated as a removed item
        // plus an inserted item, not as an updated one.
        adapter.setDiffCallback(object : DiffUtil.ItemCallback<TemplateBean>() {
            override fun areItemsTheSame(oldItem: TemplateBean, newItem: TemplateBean): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: TemplateBean, newItem: TemplateBean): Boolean {
                return oldItem == newItem
            }
        })
        adapter.setDiffNewData(imageBeans, null)

    }
}
