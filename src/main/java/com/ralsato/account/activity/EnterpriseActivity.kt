/*
 * Shows a screen that invites the user into a WeChat mini program over a blurred copy of the
 * screen they came from. The caller snapshots its own window, shrinks it to a fifth and saves it
 * to the cache. It passes the file path in the intent, and initUi decodes, blurs and stretches
 * that file off the main thread. A remote JSON document fills the title and the list adapter, with
 * a built-in three-row list when parsing fails and NetworkErrorConsumer when the request fails.
 * The go button pulses until onDestroy cancels it, and tapping it logs an analytics event before
 * sending the launch request.
 */
package com.ralsato.account.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.account.R
import com.ralsato.account.databinding.ActivityEnterpriseBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.repository.RemoteMaterialRepository
import com.ralsato.material.utils.RampInterpolator
import com.ralsato.toolkit.Toolkit
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import analytics2.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class EnterpriseActivity : BaseDBActivity<ActivityEnterpriseBinding>() {

    /**
     * Built on first access; in this class only launchMiniProgram reads it, through buriedPoint.
     */
    val buriedPointLazy = lazy { Analytics.buriedPointWithKeys("FunctionsUsageCount") }
    private val buriedPoint: Analytics.BuriedPoint
        get() = buriedPointLazy.value

    override fun getLayoutResId(): Int = R.layout.activity_enterprise

    override fun isImmersionBarEnable(): Boolean = true

    /**
     * Assigned in initUi after loadCustomerData has already started; the show functions add no
     * rows while it is null.
     */
    var adapter: BigFunItem? = null
    var isLoadPending = true
    /**
     * Kept so onDestroy can cancel the endlessly repeating pulse, which would otherwise keep
     * running on the button after the screen is gone.
     */
    private var pulseAnimator: AnimatorSet? = null

    override fun openDataBind(): Boolean {
        return true
    }

    private fun handleBackClick(activity: EnterpriseActivity, view: View) {
        activity.onBackPressedSupport()
    }

    private fun handleWxClick(activity: EnterpriseActivity, view: View) {
        activity.launchMiniProgram()
    }

    override fun initUi() {
        // Light status bar text over a transparent bar, so the blurred background shows behind it.
        val study = ImmersionBar.with(this)
        study.statusBarDarkFont(false)
        study.transparentStatusBar()
        study.init()
        study.init()

        val formPage = intent.getStringExtra("formPage")
        // Decoding, blurring and scaling run on the IO dispatcher, and only setImageBitmap
        // switches to Main because views must be touched on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val bgPath = intent.getStringExtra("bgPath")
            val file = bgPath?.let { File(it) }
            // No background is set when the extra is missing or empty or the file no longer
            // exists, as after start's fallback, which omits bgPath.
            if (!bgPath.isNullOrEmpty() && file?.exists() == true) {
                val loadBitmap = BitmapFactory.decodeFile(file.absolutePath)!!
                // Blurring the fifth-size snapshot before enlarging it works on far fewer pixels
                // than blurring a full-screen image.
                val result = Toolkit.blur(loadBitmap, 5)
                val targetWidth = ScreenUtils.getScreenWidth()
                val targetHeight = ScreenUtils.getScreenHeight()
                // Stretched to the exact screen size without filtering, ignoring aspect ratio; the
                // blurred bitmap is recycled at once since only the scaled copy is shown.
                val scaleBitmap = Bitmap.createScaledBitmap(result, targetWidth, targetHeight, false)
                result.recycle()
                withContext(Dispatchers.Main) {
                    binding.backgroundOne.setImageBitmap(scaleBitmap)
                }
            }
        }
        loadCustomerData()

        adapter = BigFunItem(this)
        binding.mainList.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        binding.mainList.setAdapter(adapter)

        binding.closeIcon.setOnClickListener { handleBackClick(this, it) }
        binding.goButton.setOnClickListener { handleWxClick(this, it) }

        // Each axis squeezes three times per 3000 ms cycle, X down to 0.9 and Y down to 0.8, and
        // repeatCount -1 repeats it without end.
        val objectAnimator =
            ObjectAnimator.ofFloat(binding.goButton, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f)
        val objectAnimator2 =
            ObjectAnimator.ofFloat(binding.goButton, "scaleY", 1f, 0.8f, 1f, 0.8f, 1f, 0.8f, 1f)
        objectAnimator.duration = 3000
        objectAnimator2.duration = 3000
        objectAnimator.repeatCount = -1
        objectAnimator2.repeatCount = -1
        // One set lets a single interpolator shape both axes and lets onDestroy stop both with one
        // cancel.
        pulseAnimator = AnimatorSet().apply {
            interpolator =
                RampInterpolator( 3000F, 1000f)
            playTogether(objectAnimator, objectAnimator2)
            start()
        }
    }

    override fun onDestroy() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroy()
    }

    /**
     * Both outcomes post to runOnUiThread, so view updates happen on the UI thread whichever
     * thread delivers the string. Any parse exception switches to the built-in rows, while a
     * failed request goes to NetworkErrorConsumer and leaves the list empty.
     */
    fun loadCustomerData() {
        RemoteMaterialRepository
        NetworkHelper
            .fetchStringAsync("http://cdn.example", "/wechatPage", "/customer.json", null)
            .subscribe(object : Consumer<String> {

                override fun accept(it: String) {
                    handleJson(it)
                }

                private fun handleJson(json: String) {
                    try {
                        val data = GsonUtils.fromJson(json, EnterpriseData::class.java)
                        runOnUiThread { showCustomerData(this@EnterpriseActivity, data) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread { showFallbackData(this@EnterpriseActivity) }
                    }
                }
            }, NetworkErrorConsumer)
    }

    /**
     * The event is committed before the install check, so it is recorded even when WeChat is
     * missing and nothing launches.
     */
    fun launchMiniProgram() {
        buriedPoint.withDetails(
            "Main_Enter",
            null,
            null,
            "企微引流"
        ).commit()
        if (!checkWxInstalled()) return
        // hideLoad runs as soon as sendReq returns, whatever it returned.
        showLoad()
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val wxMiniProgramReq = WXLaunchMiniProgram.Req()
        wxMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID"
        wxMiniProgramReq.path = "pages/Drainage/Drainage"
        wxMiniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(wxMiniProgramReq)
        hideLoad()
    }

    /**
     * Gson fills these by property name, so the JSON keys must match QR, title and items exactly.
     */
    data class EnterpriseData(
        val QR: String,
        val title: String,
        val items: ArrayList<EnterpriseItem>
    )

    data class EnterpriseItem(
        val imgUrl: String,
        val title: String,
        val subtitle: String
    )

    /**
     * Binds each EnterpriseItem to item_enterprise: Glide loads the icon from imgUrl and both
     * texts are set directly.
     */
    class BigFunItem(private val mActivity: BaseActivity) :
        BaseQuickAdapter<EnterpriseItem, BaseViewHolder>(R.layout.item_enterprise) {

        override fun convert(holder: BaseViewHolder, item: EnterpriseItem) {
            val iconView = holder.getView<ImageView>(R.id.iv_icon)
            val titleView = holder.getView<TextView>(R.id.tv_title)
            val subtitleView = holder.getView<TextView>(R.id.tv_subtitle)
            Glide.with(iconView).load(item.imgUrl).into(iconView)
            titleView.text = item.title
            subtitleView.text = item.subtitle
        }

        /**
         * Clearing the Glide request and drawable stops a reused row from showing an old icon. It
         * is skipped once the host is finishing or destroyed, since Glide rejects requests for a
         * destroyed activity, and the try absorbs any other Glide error.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            super.onViewRecycled(holder)
            holder.getViewOrNull<ImageView>(R.id.iv_icon)?.let { iconView ->
                if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                    try {
                        Glide.with(iconView).clear(iconView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    iconView.setImageDrawable(null)
                }
            }
        }

        val hostActivity: BaseActivity
            get() = mActivity
    }

    /**
     * False stops launchMiniProgram before any WeChat request is built.
     */
    private fun checkWxInstalled(): Boolean {
        if (!ImageFileUtils.isAppInstalled(this, "com.tencent.mm")) {
            ToastUtils.showShort(R.string.alert_no_install_wx)
            return false
        }
        return true
    }

    companion object {

        /**
         * Runs the same snapshot and save steps as start but returns the intent instead of
         * starting it. It returns null when the fragment has no activity, and without a try any
         * capture or save error reaches the caller.
         */
        fun Fragment.createIntent(
            formPage: String
        ): Intent? {
            val window = activity?.window ?: return null
            val decorView = window.decorView ?: return null
            val originBitmap = captureView(decorView)
            // 缩小图片
            val bitmap = Bitmap.createScaledBitmap(originBitmap, originBitmap.width / 5, originBitmap.height / 5, true)
            originBitmap.recycle()
            // The folder is wiped on each call so only the newest snapshot remains, and the
            // millisecond timestamp names each file.
            val dir = File(requireActivity().cacheDir, "EnterpriseBG")
            if (dir.exists()) {
                dir.deleteRecursively()
                dir.mkdirs()
            } else dir.mkdirs()
            val localImage = SaveUtils.saveBitmapAsLocal(
                bitmap,
                dir,
                System.currentTimeMillis().toString(),
                true,
                true,
                true,
                false,
                true
            )
            val intent = Intent(requireActivity(), EnterpriseActivity::class.java)
            // A null save result leaves bgPath null, which initUi treats as no background.
            val bgPath = localImage?.file?.absolutePath
            return intent.putExtra("bgPath", bgPath).putExtra("formPage", formPage)
        }

        /**
         * If capturing or saving throws, the screen still opens without bgPath, so only the
         * background is lost.
         */
        fun Activity.start(formPage: String) {
            try {
                val decorView = window.decorView
                val originBitmap = captureView(decorView)
                // 缩小图片
                val bitmap = Bitmap.createScaledBitmap(originBitmap, originBitmap.width / 5, originBitmap.height / 5, true)
                originBitmap.recycle()
                val dir = File(cacheDir, "EnterpriseBG")
                if (dir.exists()) {
                    dir.deleteRecursively()
                    dir.mkdirs()
                } else dir.mkdirs()
                val localImage = SaveUtils.saveBitmapAsLocal(
                    bitmap,
                    dir,
                    System.currentTimeMillis().toString(),
                    true,
                    true,
                    true,
                    false,
                    true
                )
                val intent = Intent(this, EnterpriseActivity::class.java)
                val bgPath = localImage?.file?.absolutePath
                startActivity(intent.putExtra("bgPath", bgPath).putExtra("formPage", formPage))
            } catch (e: Exception) {
                e.printStackTrace()
                startActivity(
                    Intent(this, EnterpriseActivity::class.java)
                        .putExtra("formPage", formPage)
                )
            }
        }

        /**
         * Draws the view at its current size into a new ARGB_8888 bitmap; a view with zero width
         * or height makes createBitmap throw.
         */
        fun captureView(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }

        /**
         * Runs on the UI thread; addData appends to whatever rows the adapter already holds, and
         * the title is set even when the adapter is null.
         */
        private fun showCustomerData(activity: EnterpriseActivity, data: EnterpriseData) {
            activity.binding.titleText.text = data.title
            val adapter = activity.adapter
            if (adapter != null) adapter.addData(data.items)
        }

        /**
         * Used only when the JSON cannot be parsed: a fixed title and three fixed rows, whose
         * icons still load from the same remote host.
         */
        private fun showFallbackData(activity: EnterpriseActivity){
            activity.binding.titleText.text = "邀请您添加官方企业微信"
            val fallbackItems = arrayListOf(
                EnterpriseItem(
                    "http://cdn.example/wechatPage/customer_1.png",
                    "掌握官方咨询",
                    "获取最新的活动信息和福利"
                ),
                EnterpriseItem(
                    "http://cdn.example/wechatPage/customer_2.png",
                    "学习修图教程",
                    "手把手教您成为修图高手"
                ),
                EnterpriseItem(
                    "http://cdn.example/wechatPage/customer_3.png",
                    "遇到问题？",
                    "欢迎向小P助手进行反馈~"
                )
            )
            activity.adapter?.addData(fallbackItems)
        }
    }
}
