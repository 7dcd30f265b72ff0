/*
 * Hosts the membership purchase screen: a Compose page inside a data-binding layout, with its
 * entry channel and pay-dialog flag read from component navigation params and intent extras into
 * companion fields. Taps on the page either open the auto-renewal agreement activity or load the
 * purchase agreement fragment into the layout's fragment container. Payment results arrive through
 * onActivityResult, which passes them to every hosted fragment and shows a message dialog for
 * PAY_RESULT_CODE. When Callback2.onComplete fires, the activity finishes, sometimes launching
 * EnterpriseActivity first. On destroy it posts a bus event and returns a success result to the
 * component caller.
 */
package com.ralsato.account.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.AdaptiveUiValuesProvider
import com.ralsato.account.R
import com.ralsato.account.autooperation.ChoosePayDialing
import com.ralsato.account.databinding.ActivityOpenVipBinding
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.account.ui.vip.OpenVipPage
import com.ralsato.account.ui.vip.compose.ButtonType
import com.ralsato.account.utils.Callback2
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.Configs
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.utils.SettingsStore
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics.Analytics
import app.config4.ComponentNavigator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt

class OpenVipActivity : BaseDBActivity<ActivityOpenVipBinding>(), Callback2, CancelAdapt {
    companion object {

        /**
         * Static for Java callers and kept across instances, so it holds the entry source of the
         * most recent launch until another launch overwrites it.
         */
        @JvmField
        var channel = ""

        var fromPayDialog = true

        /**
         * Result code that payment screens return with a "msg" extra to report an error shown here
         * in a dialog.
         */
        const val PAY_RESULT_CODE = 5001

    }

    override fun getLayoutResId() = R.layout.activity_open_vip

    override fun initUi() {
        DeviceBrandUtils.isHuaweiSdk()
        Log.e("test__", "当前渠道" + DeviceBrandUtils.getInstance().channel)
        // A non-null channel param also decides exclusion: a channel that is not one of the five
        // vipEntryNames makes isExcludedChannel true, so onComplete only records next-start-open
        // and finishes.
        CCUtil.getNavigateParam(this, "sd_vvkey", "")?.let {
            channel = it
            Analytics.trackMessages("InAppPurchase", it)
            isExcludedChannel = !vipEntryNames.contains(channel)
        }
        fromPayDialog = CCUtil.getNavigateParam(this, "sd_vvkey11", false) ?: true
        // A "from" extra replaces the channel taken from the navigate param and is tracked again,
        // but isExcludedChannel keeps the value computed from the param.
        if (intent.hasExtra("from")) {
            intent.getStringExtra("from")?.let {
                channel = it
                Analytics.trackMessages("InAppPurchase", it)
            }
        }
        // An explicit "fromPayDialog" extra overrides the navigate param; a missing boolean reads
        // as false.
        if (intent.hasExtra("fromPayDialog")) {
            fromPayDialog = intent.getBooleanExtra("fromPayDialog", false)
        }
        binding.composeView.setContent {
            AdaptiveUiValuesProvider {
                OpenVipPage { buttonType ->
                    when (buttonType) {
                        // Subscription and recommended taps need no handling in this activity.
                        ButtonType.SUB,
                        ButtonType.RECOMMENDED -> {
                        }
                        ButtonType.AUTOMATIC_RENEWAL_AGREEMENT -> {
                            startActivity(Intent(this@OpenVipActivity, SubAgreementAct::class.java))
                        }
                        ButtonType.PURCHASE_SUB_AGREEMENT -> {
                            loadRootFragment(binding.fragmentContainer.id, PurchaseAgreementFragment.newInstance(true))
                        }
                    }
                }
            }
        }
    }

    var choosePayCallback: ((payIndex: Int) -> Unit)? = null

    /**
     * Created once on first use. Each selection is passed to whichever callback
     * showChoosePayDialog stored last; productData is ignored.
     */
    val choosePayDialog: ChoosePayDialing by lazy {
        ChoosePayDialing(this) { payIndex, productData ->
            choosePayCallback?.invoke(payIndex)
        }
    }

    private fun showErrorDialog(msg: String) {
        DialogBuildFactory(this).buildMessageDialog(msg).show()
    }

    fun showChoosePayDialog(callback: (payIndex: Int) -> Unit) {
        // The callback must be stored before show, because the lazy dialog reads choosePayCallback
        // only when a selection is made.
        choosePayCallback = callback
        choosePayDialog.show(supportFragmentManager,"ChoosePayDialing")
    }

    override fun finish() {
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hosted fragments receive results only through this loop, so payment fragments see the
        // outcome of activities they start.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        when (resultCode) {
            PAY_RESULT_CODE -> data?.getStringExtra("msg")?.let {
                hideLoad()
                showErrorDialog(it)
            }
        }
    }

    override fun onBackPressedSupport() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Edge-to-edge is applied before super.onCreate, and the theme is set after it.
        setTheme(android.R.style.Theme_Light)
        PayHelper.registerPayReceiver(this)
        // onBackPressedSupport sends presses to the dispatcher; this callback then runs the base
        // class's back handling.
        onBackPressedDispatcher.addCallback {
            super@OpenVipActivity.onBackPressedSupport()
        }
    }

    override fun onDestroy() {
        // When the recall flag is set, a broadcast asks for shortcuts to be initialised again
        // before teardown.
        if (SettingsStore.isRecallFlag) {
            sendBroadcast(Intent("com.ralsato.account.INIT_SHORTCUT"))
        }
        super.onDestroy()

        // Listeners learn of the close, and the component call that opened this screen is
        // completed with success.
        LiveEventBus.get("OpenVipActivityDestoroy", Boolean::class.java).post(true)
        CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.success())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved language differs from the current locale after a language change. On Huawei
        // builds, the activity re-initialises, waits 3 s, then pops the top fragment and rebuilds
        // the UI on the main thread.
        if ("${savedInstanceState.getString("language")}" != Locale.getDefault().language) {
            if (DeviceBrandUtils.isHuaweiSdk()) {
                ComponentNavigator.initHwInit(this)
                lifecycleScope.launch(Dispatchers.Default) {
                    delay(3000)
                    withContext(Dispatchers.Main) {
                        pop()
                        initUi()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AutoOperation.resumeOperation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the language that onRestoreInstanceState compares against.
        outState.putString("language", Locale.getDefault().language)
    }

    private var packageDiscount: Configs.PackageDiscount? = null

    private var isExcludedChannel = false
    private val vipEntryNames = listOf<String>(
        "首页_会员logo", "入口_屏幕底部广告位", "我的页面会员入口", "保存页会员入口","保存_高清"
    )

    override fun isImmersionBarEnable() = false

    override fun openDataBind() = true

    /**
     * Excluded channels finish at once. Otherwise a remote config check (false when no config is
     * loaded) decides whether EnterpriseActivity opens with the current channel before finishing.
     */
    override fun onComplete() {
        if (isExcludedChannel) {
            SettingsStore.setRecordNextStartOpen(true)
            finish()
            return
        }
        val growthTag = AutoOperation.growthTag
        val subscribeTag = AutoOperation.subscribeTag
        val b = AutoOperationConfig.currentRemoteBean?.isOpenEnterpriseWeChat(growthTag,subscribeTag)?:false
        if (b) {
            with(EnterpriseActivity) { start(channel) }
            finish()
        } else {
            finish()
        }
    }
}
