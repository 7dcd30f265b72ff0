/*
 * Holds the home page state: a Compose banner list, LiveData for the loaded banner config and the
 * loading flag, and a StateFlow of sign-in state. Banner data comes from
 * RemoteMaterialRepository.fetchMainPage, either posted to LiveData by getBanners or written into
 * the banners list by getBannersSuspend. Sign-in state is read from SignInConfig by
 * refreshSignInState and changed by setSignInChecked and checkAndShowSignIn. checkAndShowSignIn
 * first waits for the ComponentNavigator user flag, re-entering itself on the UI thread once the
 * async open reports it set.
 */
package com.ralsato.knockout.pager.home

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialog2.SuperDialog
import app.net.result.ApiResult
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.autooperation.SubscribeInfo
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import app.config.BannerConfig as BannerBeans
import app.config4.ComponentNavigator
import com.ralsato.material.api.bean.OResult
import com.ralsato.material.repository.RemoteMaterialRepository
import com.ralsato.material.viewmodel.launchInViewModelScope
import dialog.builder.DialogButtonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PageHomeViewModel : ViewModel() {
    // UI状态
    private val uiState = MutableStateFlow(SignInUiState())
    private val uiStateFlow = uiState.asStateFlow()

    // Banner 数据缓存
    val bannerLiveData: MutableLiveData<BannerBeans> by lazy {
        MutableLiveData<BannerBeans>()
    }

    // 加载框
    val loadingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // Banner 资源列表
    val banners: SnapshotStateList<Any> by lazy {
        val orig: MutableList<Any> = arrayListOf(
            Pair(R.drawable.banner_cutout, FeatureType.FunCutout),
            Pair(R.drawable.banner_erase_pen, FeatureType.FunRetouch),

            )
        // Outside the Chinese locale the list is cutout, erase pen, then "SIGNIN" (3 entries);
        // with it, the help-me pair is added before "SIGNIN" (4 entries).
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            orig.add(Pair(R.drawable.banner_help_me, FeatureType.FunHelpMe))
        }
        orig.add("SIGNIN")
        mutableStateListOf(*orig.toTypedArray())
    }

    // 签到状态
    fun getUiState(): StateFlow<SignInUiState> {
        return uiStateFlow
    }

    // 加载 Banner
    fun getBanners(
        isCache: Boolean = false,
        isShowLoad: Boolean = true
    ) {
        // Posts with postValue, so observers get the values on the main thread whatever dispatcher
        // this runs on.
        launchInViewModelScope {
            // 显示Loading
            if (isShowLoad) {
                loadingLiveData.postValue(true)
            }
            // Loading is posted false on both outcomes, even when isShowLoad was false and true
            // was never posted.
            when (val mainPageBannerConfig = RemoteMaterialRepository.fetchMainPage(isCache)) {
                is ApiResult.Failure -> {
                    // 关闭Loading
                    loadingLiveData.postValue(false)
                }
                is ApiResult.Success -> {
                    // 改变UI界面
                    val data = mainPageBannerConfig.data
                    if (data is OResult<*>
                        && data.data is BannerBeans) {
                        val bannerConfig = data.data as BannerBeans
                        // An empty or null primary list posts nothing, so observers keep any
                        // earlier config.
                        if (!bannerConfig.primaryBanners.isNullOrEmpty()) {
                            bannerLiveData.postValue(bannerConfig)
                        }
                    }
                    // 关闭Loading
                    loadingLiveData.postValue(false)
                }
            }
        }
    }

    // 获取 Banner
    suspend fun getBannersSuspend(
        isCache: Boolean = false,
        isLandscape: Boolean
    ): BannerBeans? = withContext(Dispatchers.IO) {
        when (val mainPageBannerConfig = RemoteMaterialRepository.fetchMainPage(isCache, isLandscape)) {
            is ApiResult.Failure -> {
                null
            }
            is ApiResult.Success -> {
                // 改变UI界面
                val data = mainPageBannerConfig.data
                if (data is OResult<*>
                    && data.data is BannerBeans) {
                    val bannerConfig = data.data as BannerBeans
                    // Landscape uses secondaryBanners, otherwise primaryBanners.
                    val bannerList = if (isLandscape) bannerConfig.secondaryBanners else bannerConfig.primaryBanners
                    val temp: MutableList<Any>? = bannerList?.toMutableList<Any?>() as MutableList<Any>?
                    if (!temp.isNullOrEmpty()) {
                        // Unlike the default list, where "SIGNIN" is last, here it goes at index
                        // 0: two remote banners give three entries with "SIGNIN" first.
                        temp.add(0, "SIGNIN")
                        // The snapshot list feeds Compose UI, so it is cleared and refilled on the
                        // main dispatcher rather than on IO.
                        withContext(Dispatchers.Main) {
                            banners.clear()
                            banners.addAll(temp)
                        }
                        bannerConfig
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }


    }

    /**
     * True only when auto push is not in its before-no-auto-push state, a remote bean exists,
     * isHuaweiSdk and isOpenSignIn both hold, the user-center route param "CC_NULL_KEY" is false,
     * and subscribeTag is "NV" or "NPV"; any other case gives false.
     */
    private fun needShowSignIn(): Boolean {
        return if (AutoPushSettings.isBeforeNoAutoPush()) {
            false
        } else {
            val bean = AutoOperationConfig.getCurrentRemoteBean()
            if (bean != null &&
                DeviceBrandUtils.isHuaweiSdk() &&
                bean.isOpenSignIn() &&
                ComponentNavigator.buildUserCenterRoute()
                    .getParam("CC_NULL_KEY") as Boolean == false) {
                if (SubscribeInfo.subscribeTag == "NV" || SubscribeInfo.subscribeTag == "NPV") {
                    true
                } else false
            } else {
                false
            }
        }
    }

    /**
     * 刷新签到状态
     */
    fun refreshSignInState() {
        // todaySignIn is the inverse of isNewSignInDay, so a day not yet signed reads false.
        uiState.value = uiState.value.copy(
            todaySignIn = !SignInConfig.isNewSignInDay(),
            signedInTimes = SignInConfig.signedInTimes,
            remind = SignInConfig.isCreatePush()
        )
    }

    fun setSignInChecked(checked: Boolean, context: Activity?) {
        // A null or non-AppCompatActivity context returns at once, leaving both SignInConfig and
        // remind unchanged.
        val activity = context as? AppCompatActivity ?: return
        if (checked) {
            SignInConfig.enableSignInPush(activity)
        } else {
            SignInConfig.StatisticsReporter.reportPushClose()
            SignInConfig.disableSignIn(activity)
        }

        // remind follows the requested value after the enable or disable call.
        uiState.value = uiState.value.copy(
            remind = checked
        )
    }

    fun checkAndShowSignIn(context: Activity?) {
        val activity = context as? AppCompatActivity ?: return
        // Until the user flag is set, nothing else runs; the async callback re-enters this method
        // on the UI thread only if the flag is now set and needShowSignIn agrees.
        if (!ComponentNavigator.isUserFlagB()) {
            // 组件回调后再次检查是否需要显示签到
            ComponentNavigator.openUloAsync { _, _ ->
                if (ComponentNavigator.isUserFlagB() && needShowSignIn()) {
                    activity.runOnUiThread {
                        checkAndShowSignIn(activity)
                    }
                }
            }
            return
        }

        if (!uiState.value.todaySignIn) {
            // At 7 or more sign-ins, requestSignIn is called and this method returns without
            // recording a sign-in or changing uiState.
            if (SignInConfig.signedInTimes >= 7) {
                SignInConfig.requestSignIn(activity)
                return
            }
            if (SignInConfig.isNewSignInDay()) {
                // 首次签到且未开启提醒时，弹窗询问是否开启签到提醒
                if (SignInConfig.signedInTimes == 0 && !uiState.value.remind) {
                    val superDialog =
                        DialogButtonBuilder.withMessage(
                            DialogBuildFactory(activity).createMessageBuilder()
                                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title),
                            com.ralsato.material.R.string.label_sign_in_push_open).setEnabled(false).setAutoDismiss(
                            false).setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel).build()

                    // Not cancelable and without auto-dismiss, so the dialog closes only through a
                    // listener that calls dismiss.
                    superDialog.dialog.setCancelable(false)
                    superDialog.dialog.setCanceledOnTouchOutside(false)
                    superDialog.textViewListener =
                        object : SuperDialog.TextViewListener {
                            // This button enables the push through setSignInChecked and reports a
                            // confirm.
                            override fun onTopClick(textView: TextView) {
                                setSignInChecked(true, activity)
                                SignInConfig.StatisticsReporter.reportPushConfirm()
                                superDialog.dialog.dismiss()
                            }

                            override fun onCancelClick(textView: TextView) {
                                superDialog.dialog.dismiss()
                            }

                            // This button disables sign-in and reports a cancel.
                            override fun onConfirmClick(textView: TextView) {
                                setSignInChecked(false, activity)
                                SignInConfig.StatisticsReporter.reportPushCancel()
                                superDialog.dialog.dismiss()
                            }
                        }
                    superDialog.showSafely()
                }
                // Runs right after showSafely, without waiting for a dialog choice.
                SignInConfig.recordSignIn(true)
                SignInConfig.checkPushState(activity)
                // signedInTimes is re-read after recordSignIn so the state shows the recorded
                // count.
                uiState.value = uiState.value.copy(
                    todaySignIn = true,
                    signedInTimes = SignInConfig.signedInTimes,
                )
            }
        }
    }
}
