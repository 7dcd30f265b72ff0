/*
 * Decides, per share type or fee point, whether a paid feature is locked: when locked it posts a
 * dialog event through UiEvents and returns true, and when use is allowed it returns false. Every
 * check first reads CUtils.isMmkvFlagSet(), and a set flag counts as unlocked. The share-type
 * checks combine that read with one AppConfig flag or a HightFeaturesUtil usage check, and when
 * unlocked they clear an AppConfig flag. The fee-point checks read a FeeConfig from the database
 * repository on the IO dispatcher, may consume an unlock, and clear the shared dialogContent when
 * they finish, so a value set there only reaches the next such check.
 */
package com.ralsato.common_ui.save.utils

import app.config4.AppConfig
import app.events.UiEvents
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.room.hasAvailableCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GlobalConfig {
    @JvmField
    var enabled = false

    /**
     * 弹窗文字，每次检测结束后清空
     */
    @JvmStatic
    var dialogContent: String? = null

    /** Where the current feature was opened from, for the fee-lock events; null when none. */
    private var fromSource: String? = null

    /**
     * The value is only stored and handed back; none of the lock checks in this object read it.
     */
    fun setFromSource(source: String?) {
        fromSource = source
    }

    fun getFromSource(): String? = fromSource

    /**
     * 消费一次预解锁次数
     * @param feePoint 需要预消费的场景
     */
    @JvmStatic
    suspend inline fun consumePreUnlock(feePoint: String) {
        // This is a direct repository call with no lock check, so the caller alone decides when a
        // pre-unlock is spent.
        DatabaseProvider.feeConfigRepository.consumePreUnlock(feePoint)
    }

    @JvmStatic
    suspend inline fun consumeUnlockForPoint(feePoint: String) {
        // Like consumePreUnlock, this delegates straight to the repository without checking the
        // flag; being inline, the call is compiled into each caller.
        DatabaseProvider.feeConfigRepository.consumeUnlockForPoint(feePoint)
    }

    /**
     * 预消费一次解锁次数
     * @param feePoint 当前提交的扣费点

     */
    @JvmStatic
     suspend inline fun preConsumeUnlock(feePoint:String) {
        DatabaseProvider.feeConfigRepository.preConsumeUnlock(feePoint)
    }

    /**
     * 按分享类型检测功能是否锁定，锁定时发送VIP弹窗事件，未锁定时清除对应的标记
     * @return 是否锁定
     */
    @JvmStatic
    suspend inline fun checkShareFunLock(
        shareVipDialogType: Int,
        chooseShareType: Int
    ): Boolean = withContext(Dispatchers.IO) {
        var b: Boolean
        var desc = ""
        // lock is true unless the MMKV flag is set, and every branch below ANDs with it, so a set
        // flag unlocks every share type, including unknown ones.
        var lock = !CUtils.isMmkvFlagSet()

        // Most types pair lock with the negation of one AppConfig flag, so a true flag unlocks the
        // type; for example, 1010 with lock true and firstLaunch true gives b false.
        when (chooseShareType) {
            1010 -> {
                b = lock && (!AppConfig.firstLaunch)
                desc = "抠图-高清解锁"
            }

            1011 -> {
                b = lock && (!AppConfig.nightMode)
                desc = "AI抠图-高清解锁"
            }

            1012 -> {
                b = lock && (!AppConfig.adShown)
                desc = "移花接木-高清解锁"
            }

            1013 -> {
                // Returning early when unlocked skips hasUsageLeft entirely, and it also skips the
                // flag clearing further down.
                if (!lock) {
                    return@withContext false
                }
                // Here lock is already known to be true, so the type is locked exactly when
                // hasUsageLeft for VM reports no usage left.
                b = lock && HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VM, true).not()
                desc = "贴纸"
            }

            1014 -> {
                if (!lock) {
                    return@withContext false
                }
                b = lock && HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VM, true).not()
                desc = "背景"
            }

            1015 -> {
                b = lock && (!AppConfig.vibrationEnabled)
                desc = "移花接木-滤镜"
            }

            1016 -> {
                b = lock && (!AppConfig.vibrationEnabled)
                desc = "图片编辑-滤镜"
            }

            1017 -> {
                b = lock && (!AppConfig.loggedIn)
                desc = "证件照-高清解锁"
            }

            1018 -> {
                b = lock && (!AppConfig.soundEnabled)
                desc = "证件照-男装"
            }

            1019 -> {
                b = lock && (!AppConfig.soundEnabled)
                desc = "证件照-女装"
            }

            1020 -> {
                b = lock && (!AppConfig.soundEnabled)
                desc = "证件照-童装"
            }

            1021 -> {
                b = lock && (!AppConfig.vibrationEnabled)
                desc = "模板"
            }

            1022 -> {
                if (!lock) {
                    return@withContext false
                }
                // desc stays empty for this type, so a locked 1022 posts its event with an empty
                // description.
                b = lock && HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VD, false).not()
            }

            1023 -> {
                b = lock && (!AppConfig.testMode)
                desc = "替换天空"
            }

            else -> {
                // An unknown type is locked exactly when lock is true, and its event carries an
                // empty desc.
                b = lock
            }
        }


        if (b) {
            // The event holds code 1003, the caller's dialog type, the share type and desc;
            // AppConfig is left untouched on this path.
            UiEvents.postEvent(
                MainEvent(
                    1003,
                    shareVipDialogType,
                    chooseShareType,
                    desc
                )
            )
            return@withContext true
        }

        // This is reached only when not locked, and it clears the flag mapped to the type; for
        // example, 1017 with loggedIn true gives false, then sets loggedIn to false, so a second
        // 1017 check with lock true returns true. Types 1021, 1022 and unknown types clear
        // nothing.
        if (chooseShareType == 1023) {
            AppConfig.testMode = false
        } else {
            when (chooseShareType) {
                1010 -> {
                    AppConfig.firstLaunch = false
                }

                1011 -> {
                    AppConfig.nightMode = false
                }

                1012 -> {
                    AppConfig.adShown = false
                }

                1013,
                1014,
                1018,
                1019,
                1020, -> {
                    AppConfig.soundEnabled = false
                }

                1015,
                1016,
                -> {
                    AppConfig.vibrationEnabled = false
                }

                1017 -> {
                    AppConfig.loggedIn = false
                }

            }
        }

        return@withContext false
    }

    /**
     * 按分享类型检测功能是否锁定，isShowDialog 为 true 时在锁定时发送VIP弹窗事件
     * @return 是否锁定
     */
    @JvmStatic
    suspend inline fun checkFunLock(
        shareVipDialogType: Int,
        chooseShareType: Int,
        isShowDialog: Boolean
    ): Boolean {
        // Makes the same decision and does the same flag clearing as checkShareFunLock, but runs
        // on the caller's dispatcher instead of switching to IO. The isShowDialog parameter
        // controls only whether the event is posted, not the returned value.
        var b: Boolean
        var desc = ""
        var lock = !CUtils.isMmkvFlagSet()

        when (chooseShareType) {
            1010 -> {
                b = lock && (!AppConfig.firstLaunch)
                desc = "抠图-高清解锁"
            }

            1011 -> {
                b = lock && (!AppConfig.nightMode)
                desc = "AI抠图-高清解锁"
            }

            1012 -> {
                b = lock && (!AppConfig.adShown)
                desc = "移花接木-高清解锁"
            }

            1013 -> {
                if (!lock) {
                    return false
                }
                b = lock && HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VM, true).not()
                desc = "贴纸"
            }

            1014 -> {
                if (!lock) {
                    return false
                }
                b = lock && HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VM, true).not()
                desc = "背景"
            }

            1015 -> {
                b = lock && (!AppConfig.vibrationEnabled)
                desc = "移花接木-滤镜"
            }

            1016 -> {
                b = lock && (!AppConfig.vibrationEnabled)
                desc = "图片编辑-滤镜"
            }

            1017 -> {
                b = lock && (!AppConfig.loggedIn)
                desc = "证件照-高清解锁"
            }

            1018 -> {
                b = lock && (!AppConfig.soundEnabled)
                desc = "证件照-男装"
            }

            1019 -> {
                b = lock && (!AppConfig.soundEnabled)
                desc = "证件照-女装"
            }

            1020 -> {
                b = lock && (!AppConfig.soundEnabled)
                desc = "证件照-童装"
            }

            1021 -> {
                b = lock && (!AppConfig.vibrationEnabled)
                desc = "模板"
            }

            1022 -> {
                if (!lock) {
                    return false
                }
                b = lock && HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VD, false).not()
            }

            1023 -> {
                b = lock && AppConfig.testMode.not()
                desc = "替换天空"
            }

            else -> {
                b = lock
            }
        }


        if (b) {
            // With isShowDialog false, a locked type still returns true, just without posting
            // anything.
            if (isShowDialog) {
                UiEvents.postEvent(
                    MainEvent(
                        1003,
                        shareVipDialogType,
                        chooseShareType,
                        desc,
                    )
                )
            }
            return true
        }

        if (chooseShareType == 1023) {
            AppConfig.testMode = false
        } else {
            when (chooseShareType) {
                1010 -> {
                    AppConfig.firstLaunch = false
                }

                1011 -> {
                    AppConfig.nightMode = false
                }

                1012 -> {
                    AppConfig.adShown = false
                }

                1013,
                1014,
                1018,
                1019,
                1020, -> {
                    AppConfig.soundEnabled = false
                }

                1015,
                1016,
                -> {
                    AppConfig.vibrationEnabled = false
                }

                1017 -> {
                    AppConfig.loggedIn = false
                }

            }
        }

        return false
    }

    /**
     * 检测功能解锁状态
     * @param feePoint 需要检测的场景
     * @param isShowDialog 是否需要显示dialog
     * @param isRightConsume 是否需要消费一次解锁次数
     * @return 是否锁定，true：锁定/不允许操作，false：解锁/允许操作
     */
    @JvmStatic
    @JvmOverloads
    suspend inline fun checkFeeLock(
        feePoint: String,
        isShowDialog: Boolean = true,
        isRightConsume: Boolean = false
    ): Boolean {
        // If reading the flag throws, the feature is treated as locked, so an exception never
        // unlocks it.
        val isLock = try {
            !CUtils.isMmkvFlagSet()
        } catch (e: Exception) {
            true
        }

        val result: Boolean = withContext(Dispatchers.IO) {
            // With the flag set, the result is unlocked without any database read or consumption.
            if (isLock.not()) return@withContext false

            val repository = DatabaseProvider.feeConfigRepository
            val feeConfig = repository.getFeeConfigByFeePoint(feePoint)

            return@withContext when {
                // A fee point with no stored config counts as unlocked.
                feeConfig == null -> false

                // When an unlock is available, isRightConsume spends one through consumeUnlock
                // before false is returned, so checking and spending happen in a single call.
                feeConfig.hasAvailableCount() -> {
                    if (isRightConsume) {
                        repository.consumeUnlock(feeConfig)
                    }
                    return@withContext false
                }

                // This path posts event 1002 with dialogContent and returns true whatever
                // isShowDialog is.
                feeConfig.rightEnterVipUI -> {
                    UiEvents.postMainEvent(
                        MainEvent(
                            1002, dialogContent
                        )
                    )
                    return@withContext true
                }

                else -> {
                    // Without a dialog, the lock is reported silently.
                    if (!isShowDialog) {
                        return@withContext true
                    }

                    // isFree is true only when isShareApp() returns 0, and it travels in the 1003
                    // event together with the FeeConfig and dialogContent.
                    val isFree = repository.isShareApp() == 0
                    UiEvents.postMainEvent(
                        MainEvent(
                            1003,
                            feeConfig,
                            isFree,
                            dialogContent
                        )
                    )
                    return@withContext true
                }
            }
        }
        // The field is cleared after each check that completes, locked or not, so a message set
        // for one check does not carry over to the next.
        dialogContent = null
        return result
    }

    /**
     * Whether the function behind [feePoint] is locked (true) or may be used (false), as
     * checkFeeLock answers it; useIt consumes one unlock when one is available.
     */
    @JvmStatic
    suspend fun isFunUseLock(feePoint: String, useIt: Boolean = false, isShowDialog: Boolean = true): Boolean =
        checkFeeLock(feePoint, isShowDialog, useIt)

    /** The same, with the membership lock ([isLock]) already read by the caller: unlocked when false. */
    @JvmStatic
    suspend fun isFunUseLock(isLock: Boolean, feePoint: String, useIt: Boolean, isShowDialog: Boolean): Boolean =
        isLock && checkFeeLock(feePoint, isShowDialog, useIt)

    /**
     * 允许根据检测结果，进行拦截
     * @return 是否锁定，true：锁定/不允许操作，false：解锁/允许操作
     */
    @JvmStatic
    suspend inline fun checkFeeLockIntercept(
        feePoint: String,
        isShowDialog: Boolean,
        isRightConsume: Boolean,
        dialogContent: String? = null,
        crossinline interceptIsAvailable: (FeeConfig) -> Boolean
    ): Boolean {
        // Follows checkFeeLock, except that the caller's interceptIsAvailable replaces
        // hasAvailableCount in deciding availability, and the dialogContent parameter shadows the
        // shared field inside this method.
        val isLock = try {
            !CUtils.isMmkvFlagSet()
        } catch (e: Exception) {
            true
        }


        // The withContext block returns Unit, so the answer is carried out of it through this
        // variable.
        var result = false
        withContext(Dispatchers.IO) {
            if (!isLock) {
                result = false
                return@withContext
            }

            val repository = DatabaseProvider.feeConfigRepository
            val feeConfig = repository.getFeeConfigByFeePoint(feePoint)
            when {
                feeConfig == null -> {
                    result = false
                }

                // For example, a lambda that returns true for every config unlocks each stored fee
                // point, and with isRightConsume it spends one unlock on every call.
                interceptIsAvailable(feeConfig) -> {
                    if (isRightConsume) {
                        repository.consumeUnlock(feeConfig)
                    }
                    result = false
                }

                // The 1002 event takes the shared GlobalConfig.dialogContent, not the parameter.
                feeConfig.rightEnterVipUI -> {
                    UiEvents.postMainEvent(
                        MainEvent(
                            1002, GlobalConfig.dialogContent
                        )
                    )
                    result = true
                }

                else -> {
                    if (!isShowDialog) {
                        result = true
                        return@withContext
                    }

                    val isFree = repository.isShareApp() == 0
                    val mainEvent = MainEvent(
                        1003,
                        feeConfig,
                        isFree,
                        GlobalConfig.dialogContent
                    )
                    // This replaces the content taken from the shared field with the parameter, so
                    // a null parameter leaves the posted event's dialogContent null.
                    mainEvent.dialogContent = dialogContent
                    UiEvents.postMainEvent(mainEvent)
                    result = true
                }
            }
        }
        // Only the shared field is cleared here; the parameter is local to this call.
        GlobalConfig.dialogContent = null
        return result
    }
}
