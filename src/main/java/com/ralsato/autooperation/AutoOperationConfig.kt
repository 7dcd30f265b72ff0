/*
 * Keeps persisted usage counters, user tags and a remotely fetched configuration in one MMKV
 * store, and from them picks the discount package to offer. initData loads the cached RemoteBean,
 * then fetches a fresh one, persists it and calls applyRemoteConfig, which copies window settings
 * into Configs and recomputes the growth tag. The counters and tag updates all end in saveUserTag,
 * which writes the in-memory tag map back as JSON for readTagMap to restore on the next launch.
 * getCurPackage asks a ChannelAutoOperation for the package, fills in its product ids, then may
 * post the cancel dialog event that init's observer shows and may schedule a WorkManager push.
 */
package com.ralsato.autooperation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import calladapter.CallAdapterFactory as ExtraCallAdapterFactory
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.utils.TypeTokenUtils
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.core.Observable
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object AutoOperationConfig{
    /**
     * Going by their use below: this key holds the last reported loss-warning tag, KEY_2 the last
     * growth tag, and KEY_3 the last subscription tag, so each report can name the previous value.
     */
    const val LAST_GROWTH_TAG_KEY: String = "last_growth_tag"
    const val LAST_GROWTH_TAG_KEY_2: String = "last_growth_tag_2"
    const val LAST_GROWTH_TAG_KEY_3: String = "last_growth_tag_3"
    const val INSTALL_TIME_KEY = "install_time"
    const val ENTER_APP_COUNT_KEY = "enter_app_count"
    const val SAVED_OPERATION_COUNT_KEY = "saved_operation_count"
    const val ONETIME_PAY_COUNT_KEY = "onetime_pay_count"
    const val REMOTE_CONFIG_KEY = "remote_config"
    const val LAST_DISCOUNT_NAME_KEY = "last_discount_name"
    const val IS_PUSH_CUR_KEY = "is_push_cur"
    /**
     * CANCEL_SUB_TIME is read here but written elsewhere; CANCEL_SUB_TIME1 stores the cancel time
     * already shown, so one cancel time shows the dialog only once.
     */
    const val CANCEL_SUB_TIME_KEY = "cancel_sub_time"
    const val CANCEL_SUB_TIME1_KEY = "cancel_sub_time1"
    const val CANCEL_SUB_PRODUCT_ID_KEY = "cancel_sub_product_id"
    const val CANCEL_SUB_PRODUCT_ID1_KEY = "cancel_sub_product_id1"

    /**
     * Keyed by object identity, not equals, so each PackageDiscount instance keeps the
     * recommendedProductId it had when first seen, even after fillRecommendedProductId overwrites
     * that field.
     */
    private val localRecommendedProductIds = Collections.synchronizedMap(IdentityHashMap<Configs.PackageDiscount, String>()) 

    
    /**
     * Set from the MMKV cache or from a successful fetch in initData, and read by getCurPackage
     * and applyRemoteConfig; it stays null until one of them provides a bean.
     */
    internal var currentRemoteBean: RemoteBean? = null

    // 手机首次安装时间
    private var installTime: Long = 0
    // 进入app的次数
    internal var enterAppCount: Int = 0
    // 手动保存操作的次数
    private var savedOperationCount: Int = 0
    // 单次支付次数
    internal var onetimePayCount: Int = 0

    /**
     * Read from MMKV once per process; later changes mutate the TagConfig objects inside this map,
     * and saveUserTag serializes them back.
     */
    private val tagMapLazy = lazy {
        readTagMap()
    }

    fun getMmkv(): MMKV {
        return MMKV.mmkvWithID("auto-operation")
    }

    /**
     * Setting the install time here means getInstallTime's fallback to the current time is reached
     * only when this has not run.
     */
    @SuppressLint("StaticFieldLeak")
    fun init(context: Context) {
        //如果安装时间为 0，说明是第一次使用，存储安装时间
        if (getMmkv().decodeLong(INSTALL_TIME_KEY, 0L) == 0L) {
            // Only the first init stores a value; later launches keep it, so the growth windows
            // always measure from that first value.
            getMmkv().encode(INSTALL_TIME_KEY, InstallTimeProvider.getInstallTime(context))
        }
        initData()

        // Target of the "show_cancel_sub" events posted by getCurPackage; observeForever keeps it
        // active with no lifecycle owner, so the dialog only appears once init has run.
        LiveEventBus.get("show_cancel_sub", Configs.PackageDiscount::class.java).observeForever {
            postShowDialog(it)
        }

    }

    /**
     * 填充推荐产品ID：远程bean的productIDs中有非空值时优先使用，否则使用本地缓存的原推荐产品ID
     */
    private fun fillRecommendedProductId(curDiscount: Configs.PackageDiscount, newRemoteBean: RemoteBean?) {
        // Must run before curDiscount is overwritten, so the identity cache keeps the package's
        // first value as the fallback.
        val oldRecommended = getRecommendedProductId(curDiscount)
        val productIDs = getProductIds(curDiscount, newRemoteBean)
        curDiscount.productIDs = productIDs

        val isUmeng = DeviceBrandUtils.isUmengSdk()
        // When the brand check is true the newRecommendedProductId field is used instead of
        // recommendedProductId; a null productIDs gives null either way.
        val newProductId = if (isUmeng) productIDs?.newRecommendedProductId else productIDs?.recommendedProductId
        // Example: a package first seen with X and a remote id Y ends up with Y; a later call with
        // a blank or missing remote id puts X back, since X is still cached for that instance.
        val selectedProductId = newProductId?.takeIf { it.isNotBlank() } ?: oldRecommended
        curDiscount.recommendedProductId = selectedProductId
    }

    // 读取之前存入的标签 Map，缺失或解析失败时使用默认标签
    private fun readTagMap(): Map<String, TagConfig> {
        val userTagJson = getMmkv().decodeString("UserTag")
        // A missing or blank value skips parsing and goes straight to the defaults below.
        if (userTagJson != null && userTagJson.isNotBlank()) {
            try {
                @Suppress("UNCHECKED_CAST")
                val type = TypeToken.getParameterized(
                    Map::class.java,
                    String::class.java,
                    TagConfig::class.java
                ) as TypeToken<Map<String, TagConfig>>
                // Gson needs the parameterized Map type built above to produce TagConfig values
                // rather than generic maps.
                val restoredMap: Map<String, TagConfig>? =
                    TypeTokenUtils.gson.fromJson(userTagJson, type)
                
                // 5 种标签都存在时才使用已保存的数据
                if (restoredMap != null
                    && restoredMap["成长期标签"] != null
                    && restoredMap["订阅标签"] != null
                    && restoredMap["流失预警标签"] != null
                    && restoredMap["单次付费标签"] != null
                    && restoredMap["试用机会标签"] != null
                ) {
                    return restoredMap
                }
            } catch (e: Exception) {

            }
        }

        // Fresh TagConfig objects, one per key; a partial saved map is thrown away whole, not
        // merged.
        return mapOf(
            "成长期标签" to TagConfig("成长期标签"),
            "订阅标签" to TagConfig("订阅标签"),
            "流失预警标签" to TagConfig("流失预警标签"),
            "单次付费标签" to TagConfig("单次付费标签"),
            "试用机会标签" to TagConfig("试用机会标签")
        )
    }

    fun getTagMap(): Map<String, TagConfig> {
        return tagMapLazy.value
    }

    /**
     * Builds five lines, one per tag key in fixed order; trimIndent strips the shared leading
     * indentation.
     */
    override fun toString(): String {
        return """
            ${getTagMap()["成长期标签"]}
            ${getTagMap()["订阅标签"]}
            ${getTagMap()["流失预警标签"]}
            ${getTagMap()["单次付费标签"]}
            ${getTagMap()["试用机会标签"]}
        """.trimIndent()
    }

    interface ConfigService {
        @GET
        fun load(@Url url: String): Observable<ResponseBody>
    }

    fun initData() {
        try {
            // All the work runs in a coroutine on the IO dispatcher, so initData returns before
            // any config is loaded or applied.
            GlobalScope.launch(Dispatchers.IO) {
                if (NetworkUtils.isConnected()) {
                    // 先应用本地缓存的配置
                    currentRemoteBean = readCachedRemoteBean()
                    applyRemoteConfig()
                    val client = OkHttpClient.Builder()
                        .addNetworkInterceptor(object : Interceptor {
                            override fun intercept(chain: Interceptor.Chain): Response {
                                val request = chain.request()
                                val originalResponse = chain.proceed(request)
                                val url = request.url.toString()
                                return originalResponse.newBuilder()
                                    .header("Cache-Control", url)
                                    .build()
                            }
                        }).connectTimeout(30, TimeUnit.SECONDS) // 连接超时时间
                        .readTimeout(60, TimeUnit.SECONDS)        // 读取超时时间
                        .writeTimeout(30, TimeUnit.SECONDS)       // 写入超时时间
                        .retryOnConnectionFailure(true)
                        .build()
                    // A channel parameter is appended depending on which device check matches
                    // first; one branch appends nothing, and the final fallback sends a fixed
                    // channel.
                    val url = buildString {
                        append("https://config.example/appConfig/findJson?appName=knockout&os=android")
                        when {
                            DeviceBrandUtils.isXiaomiSdk() -> append("&channel=xiaomi")
                            DeviceBrandUtils.isVivoSdk() -> append("&channel=vivo")
                            DeviceBrandUtils.isHuaweiSdk() -> append("&channel=huawei")
                            DeviceBrandUtils.isGoogleSdk() -> {}
                            else -> append("&channel=qq")
                        }
                    }
                    // 创建 Retrofit 实例
                    val retrofit =
                        Retrofit.Builder().baseUrl("https://config.example").client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .addCallAdapterFactory(ExtraCallAdapterFactory.create()).build()
                    val service = retrofit.create(ConfigService::class.java)
                    // The body is read to a string on the IO scheduler; the callbacks below run on
                    // the main thread.
                    service.load(url)
                        .map { it.string() } // 将ResponseBody转换为字符串
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ json ->
                            // 空响应直接忽略
                            if (json.isBlank()) return@subscribe
                            var newRemoteBean: RemoteBean? = null
                            try {
                                val model = ConfigHelper.parseModel(json)
                                // Only a reply with code "200" and msg "success!" is accepted;
                                // anything else leaves newRemoteBean null, so the cached config
                                // applied earlier stays in effect.
                                if (model != null && model.code == "200" && model.msg == "success!") {
                                    newRemoteBean = model.data
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Persisting before applying means the next offline or failed start
                            // reads this bean from the cache.
                            newRemoteBean?.let {
                                currentRemoteBean = it
                                // 模型解析成功后，将模型持久化
                                saveRemoteBean(it)
                                applyRemoteConfig()
                            }
                        }, { t ->
                            t.printStackTrace()
                            // 请求失败时，从缓存中读取配置
                            currentRemoteBean = readCachedRemoteBean()

                            // With no usable cache the Configs values are left as they were.
                            if (currentRemoteBean != null) {
                                applyRemoteConfig()
                            }
                        })
                } else {
                    // 无网络时，从缓存中读取配置
                    currentRemoteBean = readCachedRemoteBean()

                    if (currentRemoteBean != null) {
                        applyRemoteConfig()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stored as a Parcelable under REMOTE_CONFIG_KEY, the same key readCachedRemoteBean decodes.
     */
    fun saveRemoteBean(remoteBean: RemoteBean) {
        getMmkv().encode(REMOTE_CONFIG_KEY, remoteBean)
    }

    fun readCachedRemoteBean(): RemoteBean? {
        return try {
            // Returns null when nothing has been stored under the key.
            getMmkv().decodeParcelable(REMOTE_CONFIG_KEY, RemoteBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // Dropping an entry that fails to decode stops every later read from failing the same
            // way.
            getMmkv().removeValueForKey(REMOTE_CONFIG_KEY)
            null
        }
    }

    @JvmStatic
    fun getRemoteBean(): RemoteBean? {
        return currentRemoteBean
    }

    @JvmStatic
    fun getCurrentRemoteBean(): RemoteBean? = currentRemoteBean

    /**
     * 每次进入app+1
     */
    fun increaseEnterAppCount() {
        // 进入app次数增加
        try {
            // Re-reading from MMKV before incrementing means a stale in-memory value never
            // overwrites the stored count.
            enterAppCount = getEnterAppCount()
            enterAppCount++
            getMmkv().encode(ENTER_APP_COUNT_KEY, enterAppCount)
            //更新标签
            updateLastGrowthTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存成功后+1
     */
    fun increaseSavedOperationCount() {
        // 手动保存次数增加
        try {
            // Same read, increment and persist sequence as increaseEnterAppCount; the new count
            // takes part in the growth-window checks that updateLastGrowthTag runs.
            savedOperationCount = getSavedOperationCount()
            savedOperationCount++
            getMmkv().encode(SAVED_OPERATION_COUNT_KEY, savedOperationCount)
            //更新标签
            updateLastGrowthTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 单次付费次数+1
     */
    fun increaseOnetimePayCount() {
        try {
            // Unlike the other counters this does not recompute the growth tag; it only persists
            // the count and the current tags.
            onetimePayCount = getOnetimePayCount()
            onetimePayCount++
            getMmkv().encode(ONETIME_PAY_COUNT_KEY, onetimePayCount)
            onDataChanged()
            saveUserTag()
        } catch (e: Exception) {
        }
    }

    /**
     * 计算当前成长期标签，上报后保存为上一次成长标签并更新标签 Map
     */
    internal fun updateLastGrowthTag() {
        try {
            // 获取当前用户状态标签
            val curGrowthTag = getUserStateTag()
            val lastGrowthTag = getMmkv().decodeString(LAST_GROWTH_TAG_KEY_2)

            // Receives the previous growth tag, which is null on the first run, before it is
            // overwritten below.
            BuriedPointTracker.reportTagEntry(curGrowthTag, lastGrowthTag)

            // 更新 MMKV 中保存的上一次成长标签
            getMmkv().encode(LAST_GROWTH_TAG_KEY_2, curGrowthTag)

            val growthTag = getTagMap()["成长期标签"]
            // Mutates the shared TagConfig in place; saveUserTag below persists the change.
            growthTag?.updateTag(curGrowthTag)

            onDataChanged()

            saveUserTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重置用户标签
     */
    fun clearUserTags() {
        // The growth tag and the usage counters are kept; only the discount history, push flag,
        // one-time pay count and the other four tags are cleared.
        try {
            // 清空MMKV存储的其他相关数据
            getMmkv().removeValueForKey(LAST_DISCOUNT_NAME_KEY)
            // Removing the push flag lets the next getCurPackage for the same package name
            // schedule its push again.
            getMmkv().removeValueForKey(IS_PUSH_CUR_KEY)
            getMmkv().removeValueForKey(ONETIME_PAY_COUNT_KEY)

            // 清空各个标签的状态
            getTagMap()["订阅标签"]?.resetToDefault()
            getTagMap()["流失预警标签"]?.resetToDefault()
            getTagMap()["单次付费标签"]?.resetToDefault()
            getTagMap()["试用机会标签"]?.resetToDefault()

            onDataChanged()

            saveUserTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checks run in order mid, long, short and the first match wins, so a user matching
     * several windows gets the mid result; if none match the result is "NP".
     */
    fun getUserStateTag(): String {
        return when {
            Configs.isMidWindowStale(
                getInstallTime(),
                getEnterAppCount(),
                getSavedOperationCount()
            ) -> "LC"

            Configs.isLongWindowStale(
                getInstallTime(),
                getEnterAppCount(),
                getSavedOperationCount()
            ) -> "MP"

            Configs.isShortWindowStale(
                getInstallTime(),
                getEnterAppCount(),
                getSavedOperationCount()
            ) -> "GP"

            else -> "NP"
        }
    }

    /**
     * Empty body, so calls to it have no effect here.
     */
    fun onInitialized() {}

    /**
     * Empty body; the methods that call it after changing tags get their persistence from
     * saveUserTag, not from here.
     */
    fun onDataChanged() {}
  
    fun getInstallTime(): Long {
        // Falls back to the current time and stores it if nothing was stored, so later calls
        // return that same value.
        installTime = getMmkv().decodeLong(INSTALL_TIME_KEY, 0)
        // 第一次使用时
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
            getMmkv().encode(INSTALL_TIME_KEY, installTime)
        }
        return installTime
    }


    fun getEnterAppCount(): Int {
        // Each getter re-reads MMKV and refreshes the matching field, so the fields are only as
        // current as the last getter call.
        enterAppCount = getMmkv().decodeInt(ENTER_APP_COUNT_KEY, 0)
        return enterAppCount
    }

    fun getSavedOperationCount(): Int {
        savedOperationCount = getMmkv().decodeInt(SAVED_OPERATION_COUNT_KEY, 0)
        return savedOperationCount
    }

    fun getOnetimePayCount(): Int {
        onetimePayCount = getMmkv().decodeInt(ONETIME_PAY_COUNT_KEY, 0)
        return onetimePayCount
    }

    /**
     * 根据当前标签和远程配置获取当前优惠套餐
     *
     * @param byRemote 与 fromChannel 同时不为 null 时使用 getDiscountWithSwitch，否则使用 getDiscount
     */
    fun getCurPackage(
        channelAutoOperation: ChannelAutoOperation,
        byRemote: Boolean? = null,
        fromChannel: Int? = null
    ): Configs.PackageDiscount? {
        try {

            // An exception anywhere below is caught and makes the method return null.
            val discountPackage: Configs.PackageDiscount? = 
                if (byRemote != null && fromChannel != null) {
                    channelAutoOperation.getDiscountWithSwitch(
                        getTagMap(),
                        currentRemoteBean,
                        byRemote,
                        fromChannel
                    )
                } else {
                    channelAutoOperation.getDiscount(
                        getTagMap(),
                        currentRemoteBean
                    )
                }
            // Fills productIDs and recommendedProductId from the current remote bean before the
            // package is logged or returned.
            discountPackage?.apply {
                fillRecommendedProductId(this,currentRemoteBean)
            }
            
            Log.e("TAG", "getCurPackage===>>remoteBean $currentRemoteBean" )
            Log.e("TAG", "getCurPackage===>>discountPackage $discountPackage" )
            discountPackage?.let {
                // A name different from the stored one, including the first call when none is
                // stored, takes this branch; the same name takes the else branch.
                if (it.discountName != getMmkv().decodeString(LAST_DISCOUNT_NAME_KEY)) {
                    Configs.log("this.isShowCancelDialog ： ${it.isShowCancelDialog}" +
                            "   ${getMmkv().decodeLong(CANCEL_SUB_TIME_KEY)}" +
                            "  ${getMmkv().decodeLong(CANCEL_SUB_TIME1_KEY)}")
                    // Shows the cancel dialog only when a cancel time is stored and differs from
                    // the one already shown; copying it to CANCEL_SUB_TIME1 afterwards stops a
                    // repeat for that cancel time.
                    if (it.isShowCancelDialog && getMmkv().decodeLong(CANCEL_SUB_TIME_KEY) != 0L && getMmkv().decodeLong(CANCEL_SUB_TIME_KEY)!= getMmkv().decodeLong(CANCEL_SUB_TIME1_KEY)) {
                        LiveEventBus.get("show_cancel_sub", Configs.PackageDiscount::class.java).post(
                            it
                        )
                        getMmkv().encode(CANCEL_SUB_TIME1_KEY,getMmkv().decodeLong(CANCEL_SUB_TIME_KEY))
                    }
                    // A changed package name schedules its push whenever isPush is set, whatever
                    // IS_PUSH_CUR_KEY holds.
                    if (it.isPush) {
                        it.pushStr?.str?.let { pushStr->
                            scheduleDiscountPush(it.discountName,pushStr)
                        }
                    }

                } else {

                    Configs.log("名称一致 判断上次有无推送 ："+getMmkv().decodeBool(IS_PUSH_CUR_KEY))

                    Configs.log("this.isShowCancelDialog ： ${it.isShowCancelDialog}" +
                            "   ${getMmkv().decodeLong(CANCEL_SUB_TIME_KEY)}" +
                            "  ${getMmkv().decodeLong(CANCEL_SUB_TIME1_KEY)}" +
                            "   ${getMmkv().decodeLong(CANCEL_SUB_TIME_KEY) != 0L && getMmkv().decodeLong(
                                CANCEL_SUB_TIME_KEY
                            )!= getMmkv().decodeLong(CANCEL_SUB_TIME1_KEY)}")

                    if(it.isShowCancelDialog && getMmkv().decodeLong(CANCEL_SUB_TIME_KEY) != 0L && getMmkv().decodeLong(CANCEL_SUB_TIME_KEY)!= getMmkv().decodeLong(CANCEL_SUB_TIME1_KEY)) {
                        LiveEventBus.get("show_cancel_sub", Configs.PackageDiscount::class.java).post(it)
                        getMmkv().encode(CANCEL_SUB_TIME1_KEY,getMmkv().decodeLong(CANCEL_SUB_TIME_KEY))
                    }

                    // For the same name a push is scheduled only if none was recorded; example:
                    // after "p5" was pushed, another "p5" call schedules nothing, while a "p6"
                    // call goes through the branch above and schedules again.
                    if (!getMmkv().decodeBool(IS_PUSH_CUR_KEY)){
                        if (it.isPush) {
                            it.pushStr?.str?.let { pushStr->
                                scheduleDiscountPush(it.discountName,pushStr)
                            }
                        }
                    }


                }
                // Stored whether or not anything was posted, so the next call with the same name
                // takes the else branch.
                getMmkv().encode(LAST_DISCOUNT_NAME_KEY, it.discountName)

            }

            return discountPackage
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Does nothing unless the top activity exists and is a FragmentActivity; the dialog is built
     * on that activity's UI thread.
     */
    private fun postShowDialog(discountPackage: Configs.PackageDiscount) {
        try {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null && activity is FragmentActivity) {
                activity.runOnUiThread { showDialog(activity, discountPackage) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示 DialogAutoOperation 对话框
     */
    private fun showDialog(activity: Activity, discountPackage: Configs.PackageDiscount) {
        val dialog = DialogAutoOperation(activity, discountPackage)
        dialog.show()
    }

    /**
     * Always targets tomorrow at 20:30, keeping the current seconds; example: at 10:15:42 the
     * target is tomorrow 20:30:42, 34 h 15 min ahead, which returns 123300 seconds.
     */
    private fun getSecondsUntilEvening(): Long {
        // 创建一个日历实例，获取当前时间
        val calendar = Calendar.getInstance()
        // 设置 calendar 为明天
        calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
        // 设置时间为晚上 20:30
        calendar[Calendar.HOUR_OF_DAY] = 20
        calendar[Calendar.MINUTE] = 30
        val targetTime = calendar.time.time
        // 获取当前时间
        val currentTime = Date().time
        // 计算从现在到目标时间的毫秒数差
        val timeDiff = targetTime - currentTime
        // 将毫秒转换为秒，并返回
        return timeDiff / 1000
    }

    /**
     * 安排明天 20:30 的优惠推送，并取消之前的推送任务
     */
    fun scheduleDiscountPush(
        discountName:String,
        pushStr: String
    ) {
        try {
            // The worker gets the package name and push text as input under the keys
            // "discount_name" and "push_str".
            val data = Data.Builder().putString("discount_name", discountName)
                .putString("push_str", pushStr)
                .build()
            val timeDiff: Long = getSecondsUntilEvening()

            val workRequest = OneTimeWorkRequest.Builder(TWork::class.java)
                .setInitialDelay(timeDiff, TimeUnit.SECONDS)
                .setInputData(data)
                .addTag("push_discount")
                .build()
            // With no context available nothing is enqueued and IS_PUSH_CUR_KEY is left unchanged,
            // so a later same-name call tries again.
            AutoOperation.contextRef?.get()?.let {
                getMmkv().encode(IS_PUSH_CUR_KEY, true)
                // 先取消之前可能存在的工作任务
                WorkManager.getInstance(it).cancelAllWorkByTag("push_discount")
                // Cancelling by tag first means this request replaces any pending work carrying
                // the "push_discount" tag.
                WorkManager.getInstance(it).enqueue(workRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getRecommendedProductId(packageDiscount: Configs.PackageDiscount): String? {
        // The whole check-then-insert sits inside the lock, so two threads cannot both store a
        // first value for the same instance.
        synchronized(localRecommendedProductIds) {
            if (!localRecommendedProductIds.containsKey(packageDiscount)) {
                localRecommendedProductIds[packageDiscount] = packageDiscount.recommendedProductId
            }
            return localRecommendedProductIds[packageDiscount]
        }
    }

    /**
     * 从远程bean获取当前折扣的产品ID集合
     */
    private fun getProductIds(
        curDiscount: Configs.PackageDiscount,
        curBean: RemoteBean?
    ): ProductIDs? {
        // 检查 productList 开关是否开启
        val productList = curBean?.productList?.takeIf { ConfigHelper.isProductListOpen(it) } ?: return null
        val targetCode = getProductTypeCode(curDiscount) ?: return null

        return ConfigHelper.getProductIdByPackage(productList, targetCode)
    }

    /**
     * 获取套餐名称对应的产品类型代码
     */
    private fun getProductTypeCode(curDiscount: Configs.PackageDiscount): String? {
        // Several package names share one type code; a name not listed yields null, so
        // getProductIds returns null and the local recommended id is kept.
        return when (curDiscount.discountName) {
            "pfdiff",
            "po",
            "pfp",
            "pt100",
            "pfntdiff" -> "ORIGINAL"
            "pt5" -> "TRIALCANCEL"
            "pf5",
            "p5" -> "DISCOUN5"
            "p6" -> "DISCOUN6"
            "p7" -> "DISCOUN7"
            "p8" -> "DISCOUN8"
            "p9" -> "DISCOUN9"
            else -> null
        }
    }



    /**
     * 应用远程配置到 Configs
     */
    private fun applyRemoteConfig() {
        try {
            // 应用时间窗口配置
            currentRemoteBean?.let { remoteBean ->
                remoteBean.growthPeriod?.let {
                    // Each array is used only when it has exactly three entries, ordered short,
                    // long, mid; example: [3, 7, 30] sets short 3, long 7 and mid 30 days, and any
                    // other size keeps the previous Configs values.
                    it.downloadTime?.let { times ->
                        times.configText?.let { configText ->
                            if (configText.size == 3) {
                                Configs.midWindowDays = configText[2]
                                Configs.longWindowDays = configText[1]
                                Configs.shortWindowDays = configText[0]
                            }
                        }
                    }
                }

                // 应用存储次数配置

                remoteBean.growthPeriod?.let {
                    it.saveNumber?.let { saveNums ->
                        saveNums.configText?.let { configText ->
                            if (configText.size == 3) {
                                Configs.midWindowCountLimit = configText[2]
                                Configs.longWindowCountLimit = configText[1]
                                Configs.shortWindowCountLimit = configText[0]
                            }
                        }
                    }
                }


                // 应用启动次数配置

                remoteBean.growthPeriod?.let {
                    it.startNumber?.let { saveNums ->
                        saveNums.configText?.let { configText ->
                            if (configText.size == 3) {
                                Configs.midWindowLimit = configText[2]
                                Configs.longWindowLimit = configText[1]
                                Configs.shortWindowLimit = configText[0]
                            }
                        }
                    }
                }

                // Recomputes the growth tag against the windows just applied; with no bean the
                // windows and tag are left alone but the tag map is still saved.
                updateLastGrowthTag()
            }

            saveUserTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveUserTag() {
        getMmkv().encode("UserTag", GsonUtils.toJson(getTagMap()))
    }

    /**
     * Writes only MMKV; the onetimePayCount field and the tags are not touched until the next
     * getOnetimePayCount call or tag update.
     */
    fun setOnetimePayCount(count: Int) {
        try {
            getMmkv().encode(ONETIME_PAY_COUNT_KEY, count)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据用户信息更新标签并上报
     */
    fun updateTagsByUser(channelAutoOperation: ChannelAutoOperation,userBean: StabilityMarker) {
        try {
            // Read before updateTags runs, so the single-purchase report gets the count read
            // afterwards alongside this earlier one.
            val prePayCount = getOnetimePayCount()
            
            channelAutoOperation.updateTags(getTagMap(), userBean)
            
            val subscribeTag = getTagMap()["订阅标签"]
            if (subscribeTag != null) {
                // Each report passes the tag value stored from the previous call, then stores the
                // current value for the next one.
                BuriedPointTracker.reportUserStage(
                    subscribeTag.tag,
                    getMmkv().decodeString(LAST_GROWTH_TAG_KEY_3),
                    *subscribeTag.suffix.toTypedArray()
                )
                getMmkv().encode(LAST_GROWTH_TAG_KEY_3, subscribeTag.tag)
            }
            
            val trialTag = getTagMap()["流失预警标签"]
            if (trialTag != null) {
                // The loss-warning tag is reported against LAST_GROWTH_TAG_KEY, not the growth tag
                // keys.
                BuriedPointTracker.reportUserLoss(
                    trialTag.tag,
                    getMmkv().decodeString(LAST_GROWTH_TAG_KEY),
                    *trialTag.suffix.toTypedArray()
                )
                getMmkv().encode(LAST_GROWTH_TAG_KEY, trialTag.tag)
            }
            
            val singlePayTag = getTagMap()["单次付费标签"]
            if (singlePayTag != null) {
                // Only runs when the single-payment tag exists in the map; it reports counts, not
                // the tag value.
                BuriedPointTracker.reportSinglePurchase(
                    getOnetimePayCount(),
                    prePayCount,
                )
            }
            
            onDataChanged()
            
            saveUserTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消所有推送任务
     */
    /** Set by a screen whose result was made by an automatic step (the erase screen's AI cutout). */
    private var currentAutoOperationValue = false

    fun setCurrentAutoOperationValue(value: Boolean) {
        currentAutoOperationValue = value
    }

    /**
     * Whether an automatic operation follows the current one. No chain of automatic operations is
     * set up anywhere in the project, so none matches and the calling screen goes on by itself.
     */
    fun isMatchOperate(): Boolean = false

    /** The automatic operation at [index] run from [activity]: none is set up, so this completes without an item. */
    fun getAutoOperation(activity: Activity, index: Int): Observable<Unit> = Observable.empty()

    /**
     * Cancels the same tag scheduleDiscountPush uses but leaves IS_PUSH_CUR_KEY set, so a
     * same-name getCurPackage call does not reschedule until clearUserTags removes that flag.
     */
    fun cancelPushWork() {
        try {
            AutoOperation.contextRef?.get()?.let { context ->
                WorkManager.getInstance(context).cancelAllWorkByTag("push_discount")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
