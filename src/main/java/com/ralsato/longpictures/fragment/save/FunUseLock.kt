/*
 * Checks whether a fee-gated feature stays locked for this save, using the BooleanRef as both
 * input and returned result. When the flag is true, the fee config for the point is looked up. No
 * config, or an available count, unlocks it, consuming one use if asked. Otherwise the lock holds,
 * and a MainEvent is posted for the VIP or purchase screen unless the dialog is suppressed.
 */
package com.ralsato.longpictures.fragment.save

import app.events.UiEvents
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import kotlin.jvm.internal.Ref

suspend fun LongPicturesSaveFragment.isFunUseLock(
    flag: Ref.BooleanRef,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean
): Boolean{
    if(flag.element){
        val repository = DatabaseProvider.getFeeConfigRepository()
        val feeConfig = repository.getFeeConfigByFeePoint(feePoint)
        if(feeConfig == null){
            flag.element = false
        }else{
            if(feeConfig.hasAvailableCount()){
                if(isRightConsume){ //有权限并消费
                    repository.consumeUnlock(feeConfig)
                }
                flag.element = false

            }else if(feeConfig.rightEnterVipUI){ //进入购买模板会员界面
                UiEvents.post(MainEvent(1002, GlobalConfig.dialogContent))
                flag.element = true

            }else{
                if(isShowDialog.not()){    //是否显示弹框
                    flag.element = true
                }else{
                    UiEvents.post(
                        MainEvent(
                            1003,
                            feeConfig,
                            repository.isShareApp() == 0,
                            GlobalConfig.dialogContent
                        )
                    )
                    flag.element = true //内购模式不自行判断本次保存结果
                }
            }
        }
    }

    // Cleared on every path, even when the check was skipped.
    GlobalConfig.dialogContent = null  //保存成功或者失败都清理掉playload
    return flag.element
}
