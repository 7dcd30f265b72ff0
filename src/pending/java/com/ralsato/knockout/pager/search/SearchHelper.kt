/*
 * Backs the search screen. It builds a list of searchable FunctionBean entries from component
 * calls made through CC plus a fixed table, and filters that list by device build, remote config
 * and memory use. It matches queries by pinyin and by case-insensitive substring, and routes a
 * chosen entry to the matching feature screen, usually after an image-storage permission check. It
 * also keeps search history as a JSON string in MmkvSettings, sends deep-link analytics events,
 * and loads hot templates, stickers and backgrounds on the IO dispatcher, handing each item back
 * on the main thread. When the caller is a SearchActivityOld, the results are written straight
 * into that activity's lists instead of being returned.
 */
package com.ralsato.knockout.pager.search

import analytics.Analytics
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.navigator.IndicatorPageBinder
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_ui.dpToPx
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.R
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.databinding.PageSearchBinding
import com.ralsato.knockout.pager.template.TemplateAdapter
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SearchMaterialBeanJSONObject
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import com.google.android.flexbox.FlexboxLayout
import perf.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.config.toImageBean
import navigator.CommonNavigatorView
import app.net.result.ApiResult
import pinyin.PinyinConverter
import app.config4.ComponentNavigator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Holds no state of its own apart from the lazily created date formatter; each method receives the
 * activity, view model or scope it works with as an argument.
 */
object SearchHelper {

    // 功能类型常量
    const val TYPE_SUPERIMPOSE = 1
    /**
     * Type codes are compared with FunctionBean.type: searchFunctions uses them to choose a
     * category, and openSearchResult uses them to choose a destination.
     */
    const val TYPE_CUTOUT = 2
    const val TYPE_PHOTO_EDIT = 3
    const val TYPE_BEAUTY = 4
    const val TYPE_FUNCTION = 5
    const val TYPE_STICKER = 6
    /**
     * The sticker, image and template codes are set only on the material entries that
     * queryFunctions appends; openSearchResult has no branch for them, so selecting one there
     * starts nothing.
     */
    const val TYPE_IMAGE = 7
    const val TYPE_TEMPLATE = 8

    /**
     * These values are stored as subfunctionIndex on the default function table and must equal the
     * branch numbers in openFunctionByIndex; for example, 20 is paired with
     * home_fun_batch_watermark and starts batch watermark, and 18 is paired with
     * home_fun_text_to_picture and starts AI painting.
     */
    const val SUBFUNCTION_SPECIAL_A = 20
    const val SUBFUNCTION_SPECIAL_B = 18
    const val SUBFUNCTION_NINE = 9
    const val SUBFUNCTION_TEN = 10
    const val SUBFUNCTION_ELEVEN = 11
    const val SUBFUNCTION_TWELVE = 12
    const val SUBFUNCTION_THIRTEEN = 13
    const val SUBFUNCTION_FOURTEEN = 14
    const val SUBFUNCTION_FIFTEEN = 15
    const val SUBFUNCTION_SIXTEEN = 16
    const val SUBFUNCTION_SEVENTEEN = 17

    /**
     * Sends up to four kinds of tag on one event builder. The Function tag goes out on every call,
     * Function_Unique at most once per local calendar day for each function id, and the User tag
     * with details once while the user-analytics flag is unset. The Start tag goes out once while
     * the flyback flag is set.
     */
    private fun reportFunctionStatistics(functionBean: FunctionBean) {
        val buriedBuilder =
            Analytics.getEvent("Deeplink_Statistics")

        buriedBuilder.withTag(
            "Function",
            functionBean.name,
        ).commit()

        // The MmkvSettings singleton holds the per-function timestamps and the one-shot flags read
        // and cleared below.
        val misc = MmkvSettings.instance

        // A stored value of 0L is treated as "never recorded", which makes the first call for an
        // id count as unique.
        val oldTime = misc.getLastBuriedPointTime(functionBean.id)
        val nowTime = System.currentTimeMillis()
        // Because && binds tighter than ||, this reads as oldTime == 0 or (oldTime < now and the
        // day strings differ). A record at 23:59 followed by a call at 00:01 the next local day
        // yields two different yyyy-MM-dd strings, so the call counts. Two calls on the same day
        // do not. A stored time later than now, for example after the clock was set back, never
        // counts until it is passed.
        if (oldTime == 0L || oldTime < nowTime && formatDate(oldTime) != formatDate(nowTime)) {
            // 去重
            misc.recordLastBuriedPointTime(functionBean.id, nowTime)
            buriedBuilder.withTag(
                "Function_Unique",
                functionBean.name,
            ).commit()
        }

        // The flag is set before the events are sent, so the user-type report happens only once
        // for as long as the stored flag stays true, even if sending fails.
        if (!misc.isUpdateUserAnalytics()) {
            misc.setUpdateUserAnalytics(true)
            // Only the literal "UpdateUser" selects the update-user branch; any other value,
            // including null, falls through to the new-user branch.
            if (misc.getFirstUser() == "UpdateUser") {
                // 更新用户
                buriedBuilder.withTag(
                    "User",
                    "更新用户_深度链接"
                ).commit()

                // The region label depends only on the cached Chinese-locale check, not on the
                // network or the account.
                val userType = if (DeviceBrandUtils.isChineseLocaleCached()) {
                    "国内"
                } else {
                    "国外"
                }
                // The member label is chosen only when the user-center route returns a Boolean
                // true for this data key; a missing value, null or a non-Boolean value all produce
                // the non-member label.
                val buyUser =
                    if (ComponentNavigator.buildUserCenterRoute().getDataItem<Any?>("CC_NULL_KEY") as? Boolean == true) {
                        "会员"
                    } else {
                        "非会员"
                    }
                // The details are passed as alternating values and "&" separators: region,
                // membership, the deep-link source label and the function name, with the first two
                // slots left null.
                buriedBuilder.withDetails(
                    "Details",
                    null,
                    null,
                    userType,
                    "&",
                    buyUser,
                    "&",
                    "更新用户深度链接",
                    "&",
                    functionBean.name,
                ).commit()
            } else {
                // 新用户
                buriedBuilder.withTag(
                    "User",
                    "新用户_深度链接"
                ).commit()

                val userType = if (DeviceBrandUtils.isChineseLocaleCached()) {
                    "国内"
                } else {
                    "国外"
                }
                val buyUser =
                    if (ComponentNavigator.buildUserCenterRoute().getDataItem<Any?>("CC_NULL_KEY") as? Boolean == true) {
                        "会员"
                    } else {
                        "非会员"
                    }

                buriedBuilder.withDetails(
                    "Details",
                    null,
                    null,
                    userType,
                    "&",
                    buyUser,
                    "&",
                    "新用户深度链接",
                    "&",
                    functionBean.name,
                ).commit()
            }
        }

        // The first-launch flag is cleared before any Start tag is sent, so this block runs once
        // per setting of the flag.
        if (misc.isFlybackBuriedPoint()) {
            misc.setFlybackBuriedPoint(false)
            // Update users get their own Start tag, and the return skips the returning/new split;
            // nothing else follows this block, so the return only ends the method early.
            if (misc.getFirstUser() == "UpdateUser") {
                // 更新用户首次启动App
                buriedBuilder.withTag(
                    "Start",
                    "更新用户_首次启动"
                ).commit()
                return
            }
            // For users who are not update users, the flyback flag decides between the
            // returning-user and new-user first-launch tags.
            if (misc.isFlyback()) {
                buriedBuilder.withTag(
                    "Start",
                    "回归用户_首次启动"
                ).commit()
            } else {
                // 新用户
                buriedBuilder.withTag(
                    "Start",
                    "新用户_首次启动"
                ).commit()
            }
        }
    }

    /**
     * Turns a millisecond time into a day string, so two times compare equal exactly when they
     * fall on the same calendar day in the default time zone.
     */
    private fun formatDate(milliseconds: Long): String = dateFormat.format(Date(milliseconds))

    /**
     * The format is created once, on first use, and shared by all calls.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    /**
     * Deep-link entry point. It loads the function list, picks the type that matches the category
     * string, then opens the first entry of that type whose id contains functionName, ignoring
     * case. An unknown category, no match or a null list does nothing. For example, category
     * "Function" with "cutout" stops at home_fun_cutout before home_fun_batch_cutout, because the
     * default table lists it first.
     */
    fun searchFunctions(
        activity: AppCompatActivity,
        functionName: String,
        category: String,
        remoteBean: ActionHost?
    ) {
        // The callback runs synchronously inside loadFunctionList. When activity is a
        // SearchActivityOld the list passed in is null, so nothing is reported or opened; when
        // loading throws, the callback is never called.
        loadFunctionList(activity) { functionList ->
            when (category) {
                "Function" -> {
                    // firstOrNull follows list order, which is graft, cutout, beautify and
                    // photo-edit entries, then the default table, so an earlier entry wins when
                    // several ids contain the name.
                    functionList
                        ?.firstOrNull {
                            it.type == TYPE_FUNCTION
                                    && it.id
                                .contains(functionName, true)
                        }?.let { functionBean ->
                            reportFunctionStatistics(functionBean)
                            openSearchResult(functionBean, activity, remoteBean)
                        }
                }

                "Superimpose" -> {
                    functionList
                        ?.firstOrNull {
                            it.type == TYPE_SUPERIMPOSE
                                    && it.id
                                .contains(functionName, true)
                        }?.let { functionBean ->
                            reportFunctionStatistics(functionBean)
                            openSearchResult(functionBean, activity, remoteBean)
                        }
                }

                "CutOut" -> {
                    functionList
                        ?.firstOrNull {
                            it.type == TYPE_CUTOUT
                                    && it.id
                                .contains(functionName, true)
                        }?.let { functionBean ->
                            reportFunctionStatistics(functionBean)
                            openSearchResult(functionBean, activity, remoteBean)
                        }
                }

                "Photo Editor" -> {
                    functionList
                        ?.firstOrNull {
                            it.type == TYPE_PHOTO_EDIT
                                    && it.id
                                .contains(functionName, true)
                        }?.let { functionBean ->
                            reportFunctionStatistics(functionBean)
                            openSearchResult(functionBean, activity, remoteBean)
                        }
                }

                "Beauty" -> {
                    functionList
                        ?.firstOrNull {
                            it.type == TYPE_BEAUTY
                                    && it.id
                                .contains(functionName, true)
                        }?.let { functionBean ->
                            reportFunctionStatistics(functionBean)
                            openSearchResult(functionBean, activity, remoteBean)
                        }
                }
            }
        }
    }

    /**
     * Builds the function list synchronously on the calling thread by calling four components
     * through CC, then appending the default table. For a SearchActivityOld each entry goes into
     * allFunctions and into one category list on the activity, and the callback receives null. For
     * any other activity the entries collect in a new list that is passed to the callback. Calling
     * it twice on the same SearchActivityOld adds every entry again, because the activity lists
     * are never cleared here.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadFunctionList(
        activity: AppCompatActivity,
        complete: (List<FunctionBean>?) -> Unit
    ) {
        // Any exception from a component call, a cast or a resource lookup is caught at the end;
        // complete is then never called, and entries added before the failure stay in the activity
        // lists.
        try {
            var hasIntelligentCutout = false
            // This decides where every entry is stored: the activity's own lists when true, the
            // temporary list when false.
            val activityIsOld = activity is SearchActivityOld
            // 搜索页自身的列表保存在页面中，其它页面使用临时列表
            val tempFunctionList =
                if (activityIsOld) null
                else arrayListOf<FunctionBean>()

            (CC.obtainBuilder("ComponentGraft")
                .setActionName("graft_res_list")
                .build()
                .call().dataMap["graft_res_list"] as? HashMap<*, *>)
                .let { map ->
                    val graftStringList =
                        map?.get("graft_stringRes_list") as? MutableList<Int>
                    val graftDrawableList =
                        map?.get("graft_drawableRes_list") as? MutableList<Int>
                    val graftIdList =
                        map?.get("graft_id_list") as? MutableList<String>
                    val graftIndexList =
                        map?.get("graft_index_list") as? MutableList<Int>
                    // The four lists are combined by index j, so a component's entries are used
                    // only if all four lists are non-empty and have the same size; otherwise that
                    // whole component is skipped rather than paired by index.
                    if (!graftStringList.isNullOrEmpty() && !graftDrawableList.isNullOrEmpty() && !graftIdList.isNullOrEmpty() && !graftIndexList.isNullOrEmpty()
                        && graftStringList.size == graftDrawableList.size && graftStringList.size == graftIdList.size
                        && graftStringList.size == graftIndexList.size
                    ) {
                        for (j in graftStringList.indices) {
                            val graftStringId = graftStringList[j]
                            val graftDrawableId = graftDrawableList[j]
                            val graftId = graftIdList[j]
                            // The title is resolved from the string resource at load time, in the
                            // activity's current locale, and is what the name-based search matches
                            // against.
                            val string = activity.getString(graftStringId)
                            val graftIndex = graftIndexList[j]
                            // The arguments are, in order, drawable resource, string resource, id,
                            // display name, type code and the component's own index; that index
                            // later becomes the subfunction value passed to the component's
                            // sub-function route.
                            val graftItem = FunctionBean(
                                graftDrawableId,
                                graftStringId,
                                graftId,
                                string,
                                TYPE_SUPERIMPOSE,
                                graftIndex
                            )
                            (activity as? SearchActivityOld)?.allFunctions?.add(graftItem)
                            // For a SearchActivityOld this is a no-op because tempFunctionList is
                            // null; graft entries there go to allFunctions and recentFunctions.
                            tempFunctionList?.add(graftItem)
                            (activity as? SearchActivityOld)?.recentFunctions?.add(graftItem)
                        }
                    }
                }

            (CC.obtainBuilder("Cutout")
                .setActionName("cutout_res_list")
                .build()
                .call().dataMap["cutout_res_list"] as? HashMap<*, *>)
                .let { map ->
                    val cutoutStringList =
                        map?.get("cutout_stringRes_list") as? MutableList<Int>
                    val cutoutDrawableList =
                        map?.get("cutout_drawableRes_list") as? MutableList<Int>
                    val cutoutIdList =
                        map?.get("cutout_id_list") as? MutableList<String>
                    val cutoutIndexList =
                        map?.get("cutout_index_list") as? MutableList<Int>
                    // Memory usage at 75 percent or more marks intelligent cutout as kept; the
                    // flag is read only by the removal step near the end of this method.
                    val memUsePercent = DeviceUtils.getMemoryUsagePercent()
                    if (memUsePercent >= 75.0) {
                        hasIntelligentCutout = true
                    }
                    if (!cutoutStringList.isNullOrEmpty() && !cutoutDrawableList.isNullOrEmpty() && !cutoutIdList.isNullOrEmpty() && !cutoutIndexList.isNullOrEmpty()
                        && cutoutStringList.size == cutoutDrawableList.size && cutoutStringList.size == cutoutIdList.size
                        && cutoutStringList.size == cutoutIndexList.size
                    ) {
                        // On builds that are not Google SDK builds, every cutout entry whose title
                        // resource is the intelligent-cutout string is dropped from all four lists
                        // at the same index, so the lists keep the same size and stay aligned.
                        if (!DeviceBrandUtils.isGoogleSdk()) {
                            // Walking the indices from last to first means each removeAt only
                            // shifts elements that have already been checked; for example,
                            // removing index 3 in a list of 5 leaves indices 0 to 2 unchanged for
                            // the next steps.
                            for (k in cutoutStringList.indices.reversed()) {
                                if (cutoutStringList[k] == R.string.cutout_intelligent) {
                                    cutoutStringList.removeAt(k)
                                    cutoutDrawableList.removeAt(k)
                                    cutoutIdList.removeAt(k)
                                    cutoutIndexList.removeAt(k)
                                }
                            }
                        }
                        // Cutout entries go to allFunctions and hotFunctions on a
                        // SearchActivityOld, or to the temporary list otherwise.
                        for (j in cutoutStringList.indices) {
                            val cutoutStringId = cutoutStringList[j]
                            val cutoutDrawableId = cutoutDrawableList[j]
                            val cutoutId = cutoutIdList[j]
                            val string = activity.getString(cutoutStringId)
                            val cutoutIndex = cutoutIndexList[j]
                            val cutoutItem = FunctionBean(
                                cutoutDrawableId,
                                cutoutStringId,
                                cutoutId,
                                string,
                                TYPE_CUTOUT,
                                cutoutIndex
                            )
                            (activity as? SearchActivityOld)?.allFunctions?.add(cutoutItem)
                            tempFunctionList?.add(cutoutItem)
                            (activity as? SearchActivityOld)?.hotFunctions?.add(cutoutItem)
                        }
                    }
                }

            (CC.obtainBuilder("ComponentBeautify")
                .setActionName("beautify_res_list")
                .build()
                .call().dataMap["beautify_res_list"] as? HashMap<*, *>)
                .let { map ->
                    val beautifyStringList =
                        map?.get("beautify_stringRes_list") as? MutableList<Int>
                    val beautifyDrawableList =
                        map?.get("beautify_drawableRes_list") as? MutableList<Int>
                    val beautifyIdList =
                        map?.get("beautify_id_list") as? MutableList<String>
                    val beautifyIndexList =
                        map?.get("beautify_index_list") as? MutableList<Int>
                    if (!beautifyStringList.isNullOrEmpty() && !beautifyDrawableList.isNullOrEmpty() && !beautifyIdList.isNullOrEmpty() && !beautifyIndexList.isNullOrEmpty()
                        && beautifyStringList.size == beautifyDrawableList.size && beautifyStringList.size == beautifyIdList.size
                        && beautifyStringList.size == beautifyIndexList.size
                    ) {
                        for (j in beautifyStringList.indices) {
                            val beautifyStringId = beautifyStringList[j]
                            val beautifyDrawableId = beautifyDrawableList[j]
                            val beautifyId = beautifyIdList[j]
                            val string = activity.getString(beautifyStringId)
                            val beautifyIndex = beautifyIndexList[j]
                            val beautifyItem = FunctionBean(
                                beautifyDrawableId,
                                beautifyStringId,
                                beautifyId,
                                string,
                                TYPE_BEAUTY,
                                beautifyIndex
                            )
                            (activity as? SearchActivityOld)?.allFunctions?.add(beautifyItem)
                            tempFunctionList?.add(beautifyItem)
                            (activity as? SearchActivityOld)?.popularFunctions?.add(beautifyItem)
                        }
                    }
                }

            (CC.obtainBuilder("PhotoEdit")
                .setActionName("photoEdit_res_list")
                .build()
                .call().dataMap["photoEdit_res_list"] as? HashMap<*, *>)
                .let { map ->
                    val photoEditStringList =
                        map?.get("photoEdit_stringRes_list") as? MutableList<Int>
                    val photoEditDrawableIdList =
                        map?.get("photoEdit_drawableRes_list") as? MutableList<Int>
                    val photoEditIdList =
                        map?.get("photoEdit_id_list") as? MutableList<String>
                    val photoEditIndexList =
                        map?.get("photoEdit_index_list") as? MutableList<Int>
                    if (!photoEditStringList.isNullOrEmpty() && !photoEditDrawableIdList.isNullOrEmpty() && !photoEditIdList.isNullOrEmpty()
                        && !photoEditIndexList.isNullOrEmpty() && photoEditStringList.size == photoEditDrawableIdList.size
                        && photoEditStringList.size == photoEditIdList.size && photoEditStringList.size == photoEditIndexList.size
                    ) {
                        for (j in photoEditStringList.indices) {
                            val photoEditStringId = photoEditStringList[j]
                            val photoEditDrawableId = photoEditDrawableIdList[j]
                            val photoEditId = photoEditIdList[j]
                            val string = activity.getString(photoEditStringId)
                            val photoEditIndex = photoEditIndexList[j]
                            val photoEditItem = FunctionBean(
                                photoEditDrawableId,
                                photoEditStringId,
                                photoEditId,
                                string,
                                TYPE_PHOTO_EDIT,
                                photoEditIndex
                            )
                            (activity as? SearchActivityOld)?.allFunctions?.add(photoEditItem)
                            tempFunctionList?.add(photoEditItem)
                            (activity as? SearchActivityOld)?.searchFunctions?.add(photoEditItem)
                        }
                    }
                }

            // The default table comes last, so component entries come before it in both
            // allFunctions and the temporary list.
            val searchFunction = buildDefaultFunctions(activity.resources)
            (activity as? SearchActivityOld)?.allFunctions?.addAll(searchFunction)
            (activity as? SearchActivityOld)?.resultFunctions?.addAll(searchFunction)
            // The default entries are also copied into resultFunctions on a SearchActivityOld; in
            // the other case they join the temporary list passed to the callback.
            tempFunctionList?.addAll(searchFunction)
            // tempFunctionList is null for a SearchActivityOld, so in practice this runs only for
            // that activity in a Chinese locale. Pinyin is set only here; entries in the temporary
            // list keep whatever pinyin they already had.
            if (tempFunctionList.isNullOrEmpty() && DeviceBrandUtils.isChineseLocaleCached() && activityIsOld) {
                (activity as? SearchActivityOld)?.allFunctions?.forEach { functionBean ->
                    val pinyin =
                        PinyinConverter.toPinyin(functionBean.name, "").lowercase(Locale.ROOT)
                    // Syllables are joined with no separator and lowercased with the root locale,
                    // and queryFunctions tests pinyin with a case-sensitive contains, so only an
                    // unspaced, lowercase query matches by pinyin.
                    functionBean.pinyin = pinyin
                }
            }
            // Only for a SearchActivityOld, the first hot entry whose id contains
            // cutout_intelligent is removed from hotFunctions and allFunctions. It is kept only on
            // a Google SDK build with memory usage of 75 percent or more. On other builds the
            // string-resource filter above has usually removed it already.
            if ((!DeviceBrandUtils.isGoogleSdk() || !hasIntelligentCutout) && activityIsOld) {
                // 删除智能抠图功能
                val old = activity as SearchActivityOld
                old.hotFunctions
                    ?.firstOrNull { it.id.contains("cutout_intelligent") }
                    ?.let {
                        old.hotFunctions?.remove(it)
                        old.allFunctions?.remove(it)
                        tempFunctionList?.remove(it)
                    }
            }
            // Called once, synchronously, with the temporary list for most activities and with
            // null for a SearchActivityOld.
            complete(tempFunctionList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加搜索历史
     */
    fun addHistory(text: String, lifecycleScope: LifecycleCoroutineScope, backCall: (List<String>) -> Unit) {
        // Runs the read-modify-write on the IO dispatcher. A stored value that cannot be decoded
        // as a JSON list of strings is treated as empty history. A text already present ends the
        // coroutine with no save and no callback. Otherwise the text is appended, the list is
        // saved, and backCall gets a newest-first copy on the main thread. For example, stored
        // ["a","b"] plus "c" saves ["a","b","c"] and delivers ["c","b","a"].
        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<String>()
            val misc = MmkvSettings.instance
            val history = misc.getHistoryJson()
            // This catch also covers the ";" value written by showDeleteHistoryDialog, which is
            // not a JSON list, so history starts over from empty after a delete.
            val historyList = try {
                Json.decodeFromString<List<String>>(history)
            } catch (ignored: Exception) {
                emptyList()
            }
            val list1 = historyList.toMutableList()
            // The duplicate check is exact and case-sensitive, so "Cat" and "cat" are stored as
            // two entries, and an existing entry is not moved to the front.
            if (list1.contains(text)) return@launch
            list1.add(text)
            misc.setHistoryJson(Json.encodeToString(list1))
            list.clear()
            list.addAll(list1)
            // Storage keeps the oldest entry first; only the copy handed to the callback is
            // reversed.
            list.reverse()
            // The main-thread launch is a child of this IO coroutine in lifecycleScope, so the
            // callback is dropped if that scope is cancelled first.
            launch(Dispatchers.Main) {
                backCall(list)
            }
        }
    }

    /**
     * 加载热门模板
     */
    private fun getHotTemplate(
        activity: SearchActivityOld,
        viewModel: PagerTemplateViewModel,
        category: TemplateCategory,
        click: (bean: TemplateBean) -> Unit
    ) {
        // Reads the cached hot templates for the category on the IO dispatcher and calls click on
        // the main thread once for each non-empty group, in cache order, instead of once with a
        // list.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val res = viewModel.getHotTemplateCache(category)
            // Empty groups are skipped here so that taking element 0 below cannot go out of range.
            res
                .filter { it.isNotEmpty() }
                .forEach {
                    val materialBean = it[0]
                    // Only the first quality entry with qualityType 1 supplies the preview URL; a
                    // missing quality list or no such entry leads to the placeholder bean.
                    val qualityItem = materialBean.quality?.firstOrNull {
                        it.qualityType == 1  // 查找 qualityType 为 1 的元素
                    }
                    val previewImagePath = qualityItem?.url
                    // Without a preview URL, the bean carries a loaded placeholder drawable, an
                    // empty file name and a null path; with a URL, it carries only the path and
                    // iconResId 0.
                    if (previewImagePath == null) {
                        val icon =
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_new_placeholder
                            ) as Drawable
                        // Both branches give a fixed 218 by 218 size and category id "1", whatever
                        // the material's real size or category.
                        val bean = TemplateBean(
                            width = 218,
                            height = 218,
                            categoryId = "1",
                            fileName = "",
                            filePath = null,
                            iconResId = R.drawable.ic_new_placeholder,
                            icon = icon,
                        )
                        // Switching to the main thread for each bean lets click touch views
                        // directly; the next group is read only after that callback returns.
                        withContext(Dispatchers.Main) {
                            click(bean)
                        }
                    } else {
                        val bean = TemplateBean(
                            width = 218,
                            height = 218,
                            categoryId = "1",
                            filePath = previewImagePath,
                            iconResId = 0,
                        )
                        withContext(Dispatchers.Main) {
                            click(bean)
                        }
                    }
                }
        }
    }

    /**
     * Handles only TYPE_FUNCTION entries and maps subfunctionIndex to a feature screen. Indices 1
     * to 4 open their screen only from the callback of checkAndObtainImageStorage. Indices 5 and 8
     * need remoteBean and do nothing when it is null. Every other listed index starts its screen
     * directly, and any other value, such as 19, does nothing.
     */
    private fun openFunctionByIndex(
        searchResultBean: FunctionBean,
        activity: AppCompatActivity,
        remoteBean: ActionHost?
    ) {
        val from = "搜索_"
        // Entries of any other type are ignored here; openSearchResult routes those itself before
        // calling this method.
        when (searchResultBean.type) {
            TYPE_FUNCTION -> {
                when (searchResultBean.subfunctionIndex) {
                    1 -> {
                        // The navigation runs inside the permission callback, so nothing opens
                        // until image storage access is in place.
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openCutoutFromString(from + "抠图")
                        }
                    }

                    2 -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openGraft(from + "图片合成")
                        }
                    }

                    3 -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openPhotoEditWatermark(false, from + "照片编辑")
                        }
                    }

                    4 -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openBeautifyByString(from + "人像美容")
                        }
                    }

                    // Batch cutout, and photo restoration at index 8, take their two references
                    // from the deep-link host object, so they can only start from a deep link that
                    // supplied one.
                    5 -> {
                        remoteBean
                            ?.let { bean ->
                                FunctionHelper.startBatchCutout(
                                    activity,
                                    from,
                                    bean.getFirstRef(),
                                    bean.getSecondRef()
                                )
                            }
                    }

                    6 -> {
                        FunctionHelper.startEraseActivity(activity, from, "搜索")
                    }

                    7 -> {
                        FunctionHelper.startIdCard(activity, from, "搜索")
                    }

                    8 -> {
                        remoteBean
                            ?.let { bean ->
                                FunctionHelper.startPhotoRestoration(
                                    activity,
                                    from,
                                    bean.getFirstRef(),
                                    bean.getSecondRef()
                                )
                            }
                    }

                    9 -> {
                        FunctionHelper.startCollage(activity, from, "搜索")
                    }

                    10 -> {
                        FunctionHelper.startLongPictures(activity, from, "搜索")
                    }

                    11 -> {
                        FunctionHelper.startVideoCutout(activity, from, "搜索")
                    }

                    12 -> {
                        FunctionHelper.startGreenVideoCutout(activity, from, "搜索")
                    }

                    13 -> {
                        FunctionHelper.startCutVideo(activity, from, "搜索")
                    }

                    14 -> {
                        FunctionHelper.startSkyReplacement(activity, from, "搜索")
                    }

                    15 -> {
                        FunctionHelper.startRealTimePeopleCutout(activity, from, "搜索")
                    }

                    16 -> {
                        ComponentNavigator.openIndividuation(false)
                    }

                    17 -> {
                        FunctionHelper.startDesign(activity, from, "搜索")
                    }

                    18 -> {
                        FunctionHelper.startAiPainting(activity, from, "搜索")
                    }

                    20 -> {
                        FunctionHelper.startBatchWatermark(activity, from, "搜索")
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Dispatches a selected search entry. A subfunctionIndex of -1 does nothing. TYPE_FUNCTION
     * goes to openFunctionByIndex. The beauty, cutout, photo-edit and superimpose types open their
     * component's sub-function screen with the entry's index, after the image-storage permission
     * callback. The template, sticker and image codes fall through with no action.
     */
    fun openSearchResult(
        item: FunctionBean,
        activity: AppCompatActivity,
        remoteBean: ActionHost?
    ) {
        val from = "搜索_"
        // -1 is checked before the type, so it disables an entry of any type.
        when (item.subfunctionIndex) {
            -1 -> {}

            else -> {
                // The value from + a feature label is passed as the source string, so each route
                // receives the shared search prefix followed by its own label.
                when (item.type) {
                    TYPE_BEAUTY -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openBeautifySubfunction(from + "人像美容", item.subfunctionIndex)
                        }
                    }

                    TYPE_FUNCTION -> {
                        openFunctionByIndex(
                            item,
                            activity,
                            remoteBean
                        )
                    }

                    TYPE_CUTOUT -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openCutoutSubfunction(from + "抠图", item.subfunctionIndex)
                        }
                    }

                    TYPE_PHOTO_EDIT -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openPhotoEditSubfunction(from + "照片编辑", item.subfunctionIndex)
                        }
                    }

                    TYPE_SUPERIMPOSE -> {
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity) {
                            ComponentNavigator.openGraftSubfunction(from + "图片合成", item.subfunctionIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the fixed function table from four parallel lists combined by index; each has 18
     * entries here. All entries get TYPE_FUNCTION. Entries are then removed according to remote
     * config and the device build type. If the list sizes ever differ, an empty list is returned,
     * so no default entries appear at all.
     */
    private fun buildDefaultFunctions(resources: Resources): List<FunctionBean> {
        val titleIds = mutableListOf(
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
        val drawableIds = mutableListOf(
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
        val functionID = mutableListOf(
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
        // Position i must line up with position i of the other three lists; for example, position
        // 9 (home_fun_batch_watermark) holds SUBFUNCTION_SPECIAL_A, which openFunctionByIndex
        // starts as batch watermark.
        val subfunctionIndex =
            mutableListOf(
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                SUBFUNCTION_SPECIAL_A,
                SUBFUNCTION_SPECIAL_B,
                SUBFUNCTION_NINE,
                SUBFUNCTION_TEN,
                SUBFUNCTION_ELEVEN,
                SUBFUNCTION_TWELVE,
                SUBFUNCTION_THIRTEEN,
                SUBFUNCTION_FOURTEEN,
                SUBFUNCTION_SIXTEEN,
                SUBFUNCTION_SEVENTEEN
            )
        // Equal sizes are required because the loop reads all four lists with the same index.
        return if (titleIds.size == drawableIds.size && titleIds.size == functionID.size && titleIds.size == subfunctionIndex.size) {
            val searchShuffleList = ArrayList<FunctionBean>()
            for (i in titleIds.indices) {
                val stringId = titleIds[i]
                val drawableId = drawableIds[i]
                val id = functionID[i]
                val title = resources.getString(stringId)
                val index = subfunctionIndex[i]
                val bean = FunctionBean(
                    drawableId,
                    stringId,
                    id,
                    title,
                    TYPE_FUNCTION,
                    index
                )
                searchShuffleList.add(bean)
            }

            // A null config or a null flag both count as "not true" in the check below.
            val isOpenPriviZo =
                AutoOperationConfig.getTodayRecommendJson()?.isOpenPriviZo

            // Text-to-picture is removed only when the flag is not true and the build is not a
            // Google SDK build; on Google SDK builds it always stays.
            if (isOpenPriviZo != true) {
                if (!DeviceBrandUtils.isGoogleSdk()) {
                    // 删除ai文生图功能
                    searchShuffleList
                        .firstOrNull { it.id == "home_fun_text_to_picture" }
                        ?.let {
                            searchShuffleList.remove(it)
                        }
                }
            }

            // Google SDK builds lose the video cutout entry here, and every non-Huawei build loses
            // it below, so it survives only on a build that is a Huawei SDK build and not a Google
            // SDK build.
            if (DeviceBrandUtils.isGoogleSdk()) {
                // 删除实时抠图功能
                searchShuffleList
                    .firstOrNull { it.id == "home_fun_real_time_people" }
                    ?.let {
                        searchShuffleList.remove(it)
                    }

                // 删除视频抠图
                searchShuffleList
                    .firstOrNull { it.id == "home_fun_video_cutout" }
                    ?.let {
                        searchShuffleList.remove(it)
                    }
            }

            if (!DeviceBrandUtils.isHuaweiSdk()) {
                // 删除视频抠图
                searchShuffleList
                    .firstOrNull { it.id == "home_fun_video_cutout" }
                    ?.let {
                        searchShuffleList.remove(it)
                    }
            }
            // The returned list is new on every call, so callers can add to or remove from it
            // freely.
            searchShuffleList
        } else {
            // This empty list is what the caller appends when the table lists differ in size.
            ArrayList()
        }
    }

    /**
     * Sets up a three-tab indicator (templates, stickers, backgrounds) and links it to
     * searchResultPager, so selecting a tab and swiping a page follow each other.
     */
    fun initIndicator(searchActivityOld: SearchActivityOld) {
        val titleList = arrayListOf(
            com.ralsato.knockout.R.string.main_template_page,
            com.ralsato.material.R.string.sticker_title,
            com.ralsato.knockout.R.string.home_fun_btn_background,
        )
        // Adjust mode is turned on before the adapter is set; the activity is passed as both
        // context and the tab listener argument.
        val commonNavigator = CommonNavigatorView(searchActivityOld).apply {
            setAdjustMode(true)
            setAdapter(IndicatorTabAdapter(titleList, searchActivityOld, searchActivityOld))
        }
        // This cast throws if the activity's binding is not a PageSearchBinding, so this may only
        // be called from a screen inflated from that layout.
        val binding = searchActivityOld.binding as PageSearchBinding
        binding.materialIndicator.setNavigator(commonNavigator)
        IndicatorPageBinder.bindMagicIndicatorToViewPager2(binding.materialIndicator, binding.searchResultPager)
    }

    /**
     * Builds a category with the hot-function title and empty id lists, then hands it to
     * getHotTemplate, which calls onClick once for each hot template group.
     */
    fun initTemplate(
        searchActivityOld: SearchActivityOld,
        templateViewModel: PagerTemplateViewModel,
        onClick: (TemplateBean) -> Unit
    ) {
        searchActivityOld.lifecycleScope.launch(Dispatchers.IO) {
            // The empty category and subcategory lists mean this category is identified to
            // getHotTemplateCache only by its name and these empty filters.
            val newCategory = TemplateCategory(
                categoryName = searchActivityOld.getString(R.string.search_hot_fun),
                categoryIdList = listOf(),
                subcategoryIdList = listOf(),
            )
            // getHotTemplate starts its own IO coroutine, so this outer coroutine ends as soon as
            // that one is started.
            getHotTemplate(
                searchActivityOld,
                templateViewModel,
                newCategory,
            ) { templateBean ->
                onClick(templateBean)
            }
        }
    }

    fun initSticker(
        searchActivityOld: SearchActivityOld,
        materialViewModel: MaterialViewModel,
        onClick: (ImageBean) -> Unit
    ) {
        // Does nothing unless today's recommend config exists. The category id comes from its
        // defaultCategory when that is non-empty, or else from the sticker category list's non-API
        // category for the current locale. Each cached material is converted and delivered to
        // onClick separately on the main thread.
        searchActivityOld.lifecycleScope.launch(Dispatchers.IO) {
            AutoOperationConfig.getTodayRecommendJson()?.let { recommendBean ->
                val recommendCategoryId =
                    if (!recommendBean.defaultCategory.isNullOrEmpty()) {
                        recommendBean.defaultCategory
                    } else {
                        // Any null along this chain, such as a missing category list or no sticker
                        // entry, leaves the id null, and that null is passed on to the cache
                        // lookup as is.
                        materialViewModel.categoryList?.get(MaterialType.STICKER)
                            ?.getNotApiCategory(DeviceBrandUtils.isChineseLocaleCached())
                            ?.categoryId
                    }
                val materialCacheList =
                    materialViewModel.getCategoryMaterialCache(MaterialType.STICKER, recommendCategoryId)
                // The dispatcher switch happens once per item, so a list of 30 stickers gives 30
                // separate main-thread callbacks in cache order.
                materialCacheList.forEach {
                    withContext(Dispatchers.Main) {
                        onClick(it.toImageBean(false))
                    }
                }
            }
        }
    }

    fun initGallery(
        searchActivityOld: SearchActivityOld,
        materialViewModel: MaterialViewModel,
        onClick: (ImageBean) -> Unit
    ) {
        // Works like initSticker for the background type; both read the same defaultCategory field
        // from the recommend config and fall back only when it is empty.
        searchActivityOld.lifecycleScope.launch(Dispatchers.IO) {
            AutoOperationConfig.getTodayRecommendJson()?.let { recommendBean ->
                val recommendCategoryId =
                    if (!recommendBean.defaultCategory.isNullOrEmpty()) {
                        recommendBean.defaultCategory
                    } else {
                        materialViewModel.categoryList?.get(MaterialType.BACKGROUND)
                            ?.getNotApiCategory(DeviceBrandUtils.isChineseLocaleCached())
                            ?.categoryId
                    }
                val materialCacheList =
                    materialViewModel.getCategoryMaterialCache(MaterialType.BACKGROUND, recommendCategoryId)
                materialCacheList.forEach {
                    withContext(Dispatchers.Main) {
                        onClick(it.toImageBean(false))
                    }
                }
            }
        }
    }

    /**
     * Waits on the main thread for the user to confirm the dialog. On confirmation, it overwrites
     * the stored history on the IO dispatcher, then clears the two-item list adapter on the main
     * thread; declining leaves everything unchanged.
     */
    fun showDeleteHistoryDialog(searchActivityOld: SearchActivityOld) {
        searchActivityOld.lifecycleScope.launch(Dispatchers.Main) {
            // showConfirmDialog suspends, so the lines below run only after the dialog is
            // answered.
            val isConfirm =
                searchActivityOld.showConfirmDialog(
                    searchActivityOld.getString(R.string.deleted),
                    searchActivityOld.getString(R.string.is_delete_search_history),
                )
            if (isConfirm) {
                searchActivityOld.lifecycleScope.launch(Dispatchers.IO) {
                    // The stored value ";" is not a JSON list, so the next addHistory falls into
                    // its decode catch and starts from empty history.
                    MmkvSettings.instance.setHistoryJson(";")
                    withContext(Dispatchers.Main) {
                        // Passing null to setNewInstance empties the adapter's displayed list.
                        searchActivityOld.twoItemListAdapter.setNewInstance(null)
                    }
                }
            }
        }
    }

    /**
     * With no adapter, runs function in its place and sets no data; with an adapter, replaces its
     * whole data set with list, which may be null.
     */
    private fun updateImages(adapter: ImageAdapter?, list: MutableList<ImageBean>?, function: () -> Unit) {
        if (adapter == null) {
            function()
            return
        }
        adapter.setNewInstance(list)
    }

    /**
     * With no adapter, runs function in its place. Otherwise, installs a diff callback and hands
     * over the new list so the adapter computes the changes.
     */
    private fun isUpDataTemplate(adapter: TemplateAdapter?, list: MutableList<TemplateBean>?, function: () -> Unit) {
        if (adapter == null) {
            function()
            return
        }
        // Both checks use equals, so an item whose contents changed is not seen as the same item;
        // the diff then treats it as one removal plus one insertion instead of an in-place change.
        adapter.setDiffCallback(object : DiffUtil.ItemCallback<TemplateBean>() {
            override fun areItemsTheSame(oldItem: TemplateBean, newItem: TemplateBean): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: TemplateBean, newItem: TemplateBean): Boolean =
                oldItem == newItem
        })
        // The null argument means no completion callback is run after the diff is applied.
        adapter.setDiffNewData(list, null)
    }

    /**
     * Builds a 28dp square expand icon with a 5dp top margin, using FlexboxLayout layout params,
     * and runs click on each tap.
     */
    fun createSpreadButton(searchActivityOld: SearchActivityOld, click: () -> Unit): ImageView {
        val spreadBtn = ImageView(searchActivityOld).apply {
            // Both sides come from the dp_28 dimension resource, so the size follows that resource
            // rather than a value coded here.
            layoutParams = FlexboxLayout.LayoutParams(
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_28),
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_28)
            ).apply {
                setMargins(
                    0,
                    dpToPx(5, searchActivityOld).toInt(),
                    0,
                    0
                )
            }
            setImageResource(com.ralsato.knockout.R.drawable.ic_spread)
            setOnClickListener {
                click()
            }
        }
        return spreadBtn
    }

    fun createTagView(
        text: String,
        topMargin: Int,
        maxTagWidth: Int,
        searchActivityOld: SearchActivityOld,
        click: () -> Unit
    ): TextView {
        // Builds a one-line tag for a FlexboxLayout: 10dp side padding, 6dp top and bottom
        // padding, 12sp text, a fixed 30dp height and a width that wraps its text up to
        // maxTagWidth.
        return TextView(
            searchActivityOld
        ).apply {
            this.text = text
            setPadding(
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_10),
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_6),
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_10),
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_6)
            )
            setTextColor(
                searchActivityOld.resources.getColor(com.ralsato.material.R.color.text_no_select_color1, null)
            )
            setBackgroundResource(com.ralsato.material.R.drawable.shape_white_16_dark)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                searchActivityOld.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_30)
            ).apply {
                // topMargin is used for both the top and the right margin, so tags get the same
                // gap vertically and horizontally; for example, 16 gives 16 pixels above and 16
                // pixels to the right.
                setMargins(
                    0,
                    topMargin,
                    topMargin,
                    0
                )
                // The Flexbox maxWidth cap plus the end ellipsis and single line below keep a long
                // history term from growing wider than maxTagWidth; the extra text is cut off with
                // an ellipsis.
                maxWidth = maxTagWidth
            }
            // The ellipsis takes effect only because maxLines is 1 and the width is capped.
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setOnClickListener {
                click()
            }
        }
    }

    /**
     * Builds a case-insensitive whole-string pattern with .* on both sides, so matches() behaves
     * like a substring test. Pattern.quote makes characters such as "." or "+" in the query match
     * only themselves. For example, "cut" matches "Batch Cutout". Because "." does not match line
     * breaks, a name containing a newline matches only if the query appears on a single line of
     * it.
     */
    private fun buildContainsRegex(query: String): Regex {
        val regex =
            """(?i).*${Pattern.quote(query)}.*"""
        return Regex(regex, RegexOption.IGNORE_CASE)
    }

    /**
     * 按拼音和名称匹配功能，可在末尾追加模板、贴纸、图片搜索入口
     */
    fun queryFunctions(
        query: String,
        functionBeans: List<FunctionBean>,
        withMaterialEntries: Boolean = false
    ): List<FunctionBean> {
        // The result keeps the order of functionBeans within each pass: pinyin matches first, then
        // name matches not already in the list.
        val list = ArrayList<FunctionBean>()
        // An empty query returns at once, before the material entries are added, even when
        // withMaterialEntries is true.
        if (query.isEmpty()) return list
        try {
            // The pinyin test is a case-sensitive contains, and entries with null pinyin never
            // match here.
            list.addAll(functionBeans.filter { it.pinyin?.contains(query) == true })
            val regex = buildContainsRegex(query)
            // Duplicates are detected with equals, so an entry matched by both pinyin and name
            // appears once, at its pinyin position.
            functionBeans.filter { regex.matches(it.name) }.forEach {
                if (!list.contains(it)) {
                    list.add(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If a match step throws, the partial list is kept and these entries are still appended.
        // They always come in the order template, sticker, image, each carrying the query as its
        // name so the selected entry carries the query text.
        if (withMaterialEntries) {
            list.add(
                FunctionBean(
                    R.drawable.ic_new_placeholder,
                    R.string.search_hot_fun,
                    "search_template",
                    query,
                    TYPE_TEMPLATE
                )
            )
            list.add(
                FunctionBean(
                    R.drawable.ic_new_placeholder,
                    R.string.search_hot_fun,
                    "search_sticker",
                    query,
                    TYPE_STICKER
                )
            )
            list.add(
                FunctionBean(
                    R.drawable.ic_new_placeholder,
                    R.string.search_hot_fun,
                    "search_image",
                    query,
                    TYPE_IMAGE
                )
            )
        }
        return list
    }

    /**
     * Finds background categories whose names contain the query and returns every cached material
     * of those categories as ImageBean, in category order. A Result2.Error shows the no-network
     * toast and returns an empty list; any other result type also returns an empty list.
     */
    suspend fun searchGallery(
        query: String,
        viewModel: MaterialViewModel
    ): List<Any> {
        // The category request suspends in the view model; the toast below is shown from whatever
        // thread resumes this function.
        val categoriesResult = viewModel.getMaterialCategories(MaterialType.BACKGROUND)
        val data = ArrayList<Any>()

        when (categoriesResult) {
            is Result2.Success -> {
                // toMutableList makes a new list before filter, and filter returns another new
                // list, so the view model's category list itself is never changed.
                categoriesResult.value.toMutableList().filter {
                    it.names.contains(query)
                }.let { includeMaterialList ->
                    if (includeMaterialList.isNotEmpty()) {
                        includeMaterialList.forEach {
                            val list =
                                viewModel.loadMaterialCache(MaterialType.BACKGROUND, it.className)
                            list.forEach { materialBean ->
                                data.add(materialBean.toImageBean(false))
                            }
                        }
                    }
                }
            }
            is Result2.Error -> ToastUtils.showShort(R.string.error_no_network)
            else -> {}
        }

        return data
    }

    /**
     * Collects template beans from an ApiResult into a new list; anything other than Success
     * leaves the list empty.
     */
    suspend fun searchTemplates(query: String): List<TemplateBean> {
        val data = ArrayList<TemplateBean>()
        val result: ApiResult = withContext(Dispatchers.IO) {
            ApiResult.Failure
        }
        try {
            when (result) {
                is ApiResult.Success -> {
                    // The Success branch expects data to be a SearchMaterialBeanJSONObject; any
                    // other type throws here, the catch below prints the error, and an empty list
                    // is returned.
                    val bean = result.data as SearchMaterialBeanJSONObject
                    bean.data?.let { data.addAll(it) }
                }

                is ApiResult.Failure -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * Works like searchGallery for sticker categories: matching categories, their cached materials
     * converted to ImageBean in order, and a toast with an empty result on Result2.Error.
     */
    suspend fun searchStriker(query: String, viewModel: MaterialViewModel): List<Any> {
        val data = ArrayList<Any>()

        val categoriesResult = viewModel.getMaterialCategories(MaterialType.STICKER)
        when (categoriesResult) {
            is Result2.Success -> {
                categoriesResult.value.toMutableList().filter {
                    it.names.contains(query)
                }.let { includeMaterialList ->
                    if (includeMaterialList.isNotEmpty()) {
                        includeMaterialList.forEach {
                            val list = viewModel.loadMaterialCache(MaterialType.STICKER, it.className)
                            list.forEach { materialBean ->
                                data.add(materialBean.toImageBean(false))
                            }
                        }
                    }
                }
            }
            is Result2.Error -> ToastUtils.showShort(R.string.error_no_network)
            else -> {}
        }

        return data
    }

    /**
     * Generic version of the gallery and sticker searches for any material type. fetchCategories
     * returns the category list directly, so there is no error branch and no toast, and a list
     * with no matching category gives an empty result.
     */
    suspend fun searchMaterial(
        query: String,
        materialType: MaterialType,
        viewModel: MaterialViewModel
    ): List<ImageBean> {
        val categories = viewModel.fetchCategories(materialType)
        val data = ArrayList<ImageBean>()

        // A category is included when its names contains the query; materials from every included
        // category are concatenated in category order.
        val includeMaterialList = categories.filter {
            it.names.contains(query)
        }

        // The isNotEmpty check changes nothing on its own, since the loop over an empty list would
        // add nothing anyway.
        if (includeMaterialList.isNotEmpty()) {
            for (it in includeMaterialList) {
                val list = viewModel.loadMaterialCache(materialType, it.className)
                for (materialBean in list) {
                    data.add(materialBean.toImageBean(false))
                }
            }
        }

        return data
    }

}
