/*
 * Saves the last submitted drawing task in one MMKV instance and reads member details from a
 * separate "user" instance.
 */
package app.privizo.storage

import com.ralsato.material.utils.PriviZoApi.TaskBean
import com.tencent.mmkv.MMKV

/**
 * AI 绘图模块的本地缓存：保存最后一次提交的绘图任务，并读取会员信息。
 */
object PriviZoStore {

    private val priviZoStore: MMKV by lazy { MMKV.mmkvWithID("PriviZo") }

    /** 使用 [MMKV.mmkvWithID]("user") 读取会员与用户信息 */
    private val userStore: MMKV by lazy {
        MMKV.mmkvWithID("user")
    }

    val memberId: String? get() = userStore.decodeString("member_id", "")
    val memberName: String? get() = userStore.decodeString("member_name", "")

    /**
     * Falls back to a default TaskBean when none has been saved.
     */
    val taskBean: TaskBean
        get() = priviZoStore.decodeParcelable("taskBean", TaskBean::class.java) ?: TaskBean("", 0)

    fun saveTaskBean(taskBean: TaskBean) {
        priviZoStore.encode("taskBean", taskBean)
    }


}
