/*
 * Keeps a weak reference to a context and a nullable user record, and forwards lifecycle counters,
 * tag lookups and package-discount queries to AutoOperationConfig. The discount and user-sync
 * calls do nothing, or return null, while userInfo is null, and they print any exception instead
 * of throwing it. Tag changes are observed on LiveEventBus under a key built from the tag name.
 */
package com.ralsato.autooperation

import android.content.Context
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import java.lang.ref.WeakReference

/**用户标签自动运营
 * 保存上下文和当前用户信息，通过AutoOperationConfig查询套餐折扣和用户标签
 * */
internal object AutoOperation {
    var contextRef: WeakReference<Context>? = null
    var userInfo: ChannelAutoOperation? = null

    @JvmStatic
    fun init(context: Context) {
        try {
            // The context is held weakly so this singleton does not keep it alive; a failure in
            // config setup is printed and swallowed.
            contextRef = WeakReference(context)
            AutoOperationConfig.init(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun toString(): String {
        // Refreshes the last growth tag first; inside run the receiver is AutoOperationConfig, so
        // the inner toString is its own and does not recurse.
        return AutoOperationConfig.run {
            updateLastGrowthTag()
            toString()
        }
    }

    fun startOperation() {
        AutoOperationConfig.increaseOnetimePayCount()
    }

    fun pauseOperation() {
        AutoOperationConfig.increaseSavedOperationCount()
    }

    fun resumeOperation() {
        AutoOperationConfig.increaseEnterAppCount()
    }

    val packageDiscount: Configs.PackageDiscount?
        get() {
            try {
                if (userInfo != null && userInfo != null) {
                    // Any exception from the lookup is caught below and turns into null.
                    return AutoOperationConfig.getCurPackage(userInfo!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * @param retry 为true时，切换新档位
     * @param add 往后推的档数
     * */
    fun queryPackageDiscount(retry: Boolean, add: Int): Configs.PackageDiscount? {
        return try {
            if (userInfo != null) AutoOperationConfig.getCurPackage(
                userInfo!!, retry, add
            ) else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun observeTag(tag: String): Observable<TagConfig> {
        // For example, tag "VIP" is observed under the key "AutoOperation-tag-VIP".
        return LiveEventBus.get("AutoOperation-tag-$tag", TagConfig::class.java)
    }

    val growthTag: String
        get() = (AutoOperationConfig.tagMap["成长期标签"] as TagConfig?)?.tag ?: "无"
    val subscribeTag: String
        get() = (AutoOperationConfig.tagMap["订阅标签"] as TagConfig?)?.tag ?: ""

    fun refreshConfig() {
        AutoOperationConfig.clearUserTags()
    }

    /**
     * 同步用户的数据
     *
     * @param userBean 用户基本数据信息
     */
    @Synchronized
    fun updateUserBean(userBean: StabilityMarker) {
        // Synchronized on the object, so concurrent user updates reach updateTagsByUser one at a
        // time.
        try {
            if (userInfo != null) {
                AutoOperationConfig.updateTagsByUser(userInfo!!, userBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
