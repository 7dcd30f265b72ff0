/*
 * Shows a scanning animation while the chosen image is sent to a cutout service. It saves the
 * returned bitmap, or the original bitmap on failure, under the fun directory and then starts
 * ResultPage with that file path. initUi reads the arguments, may first open a VIP page and set
 * isPendingResult, and then hands a decoded preview to cutout. cutout races the service callbacks
 * against a 30-second timeout using hasCallbackReturned and isCutoutDone. When a VIP page is
 * pending and this page is not resumed, navigation is left to onResume, which reads the saved
 * imagePath.
 */
package com.ralsato.funindividuation.page

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.funindividuation.FunIndividuationActivity
import com.ralsato.funindividuation.FunStorage
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.databinding.PageMakingBinding
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.material.utils.SettingsStore
import app.config4.ComponentNavigator
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGFile
import org.libpag.PAGView

class MakingPage : BaseDBFragment<PageMakingBinding>() {
    /**
     * Passed unchanged to ResultPage on every navigation path.
     */
    private var openVip = false
    /**
     * Set when a VIP page was opened over this one; while set and not resumed, the save paths
     * record imagePath but leave starting ResultPage to onResume.
     */
    private var isPendingResult = false
    /**
     * Set by either service callback or by the no-network branch, so the timeout does not report a
     * second failure.
     */
    private var hasCallbackReturned = false
    /**
     * Set on the main thread once the 30-second wait ends; any callback arriving after that
     * returns immediately.
     */
    private var isCutoutDone = false

    companion object {
        /**
         * The bundle keys here must match the ones read back in initUi.
         */
        fun newInstance(parcelable: ImageParcelable, type: Int, openVip: Boolean = false): MakingPage {
            return MakingPage().apply {
                arguments = Bundle().apply {
                    putParcelable("imageParcelable", parcelable)
                    putInt("type", type)
                    putBoolean("openVip", openVip)
                }
            }
        }
    }

    /**
     * Stays empty until a file has been saved; onResume uses that to tell whether there is
     * anything to open yet.
     */
    private var imagePath: String = ""

    /**
     * Created in initPagView; the stop calls still check isInitialized before touching it.
     */
    lateinit var pagView: PAGView

    override fun getLayoutResId(): Int {
        return R.layout.page_making
    }

    override fun initUi() {
        val isDarkTheme = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isDarkTheme) {
            binding?.clRoot?.setBackgroundColor(Color.parseColor("#FF12131D")) // 黑色背景
        } else {
            binding?.clRoot?.setBackgroundResource(R.drawable.fun_individuation_bg)
        }
        val remoteBean = AutoOperationConfig.getCurrentRemoteBean()
        // Only an explicit false opens the VIP page, so a missing or non-Boolean value is treated
        // like closed ads. Because of short-circuiting, consumeOpenMember runs only when every
        // earlier condition holds.
        val closeAd = ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as? Boolean
        if (closeAd == false && remoteBean != null && remoteBean.selectImgOpenSubPage() && SettingsStore.consumeOpenMember()) {
            ComponentNavigator.openVipOrSdVvWithFlag("选择图片后", false)
            isPendingResult = true
        }
        // The animation starts before the arguments are checked, so it is already running if the
        // page pops for a missing image.
        initPagView()
        arguments?.let {
            val parcelable = BundleCompat.getParcelable(it, "imageParcelable", ImageParcelable::class.java)
            // A missing type defaults to 1 and is stored in FunStorage for later pages.
            val int = it.getInt("type", 1)
            FunStorage.funMakeType = int
            openVip = it.getBoolean("openVip", false)
            if (parcelable == null) {
                pop()
                return
            }
            val imageSource = ImageSource2.ImageSourceFactory.create(parcelable)
            val previewBitmap = imageSource.decodePreview()

            binding?.ivSrcImage?.apply {
                // Glide loads the URI when there is one and falls back to the file path otherwise.
                Glide.with(this).load(imageSource.getUri() ?: imageSource.getPath()).into(
                    this
                )
            }
            // On a successful decode, the return skips the reselect listener below. That listener
            // is attached only when there are no arguments or the preview decodes to null.
            previewBitmap?.let {
                cutout(it)
                return
            }
        }
        // 重新选择点击事件
        binding?.tvReselect?.setOnClickListener {
            if (_mActivity is FunIndividuationActivity) {
                (_mActivity as FunIndividuationActivity).showSelectImageDialog()
            }
            pop() // 关闭当前页面
        }
    }

    /**
     * Returning true consumes every back press, so system back does not leave this page.
     */
    override fun onBackPressedSupport(): Boolean {
        return true
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // 等待跳转时，打开结果页
        if (isPendingResult && imagePath.isNotEmpty()) {
            isPendingResult = false
            openResultPage()
        }

    }

    fun cutout(bitmap: Bitmap?) {
        // Runs on the view's lifecycle scope, so destroying the view cancels both the work and the
        // pending timeout.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            bitmap?.let {
                if (NetworkUtils2.isNetworkAvailable()) {
                    NetworkHelper.cutImageWithFlag(it, { resultBitmap ->
                        if (isCutoutDone) return@cutImageWithFlag

                        hasCallbackReturned = true

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val file = FileUtils2.save(//保存抠好的图片
                                resultBitmap,
                                FileUtils2.getExternalFileDirByName(MaterialPaths.funDir),
                                true,
                                true
                            )

                            withContext(Dispatchers.Main) {
                                imagePath = file.absolutePath
                                // While isPendingResult is set and the page is not resumed,
                                // onResume opens the result page instead, so it is not started twice.
                                if (!isPendingResult || isResumed) {
                                    isPendingResult = false
                                    // 不需要开会员或会员已开启，直接跳转
                                    start(ResultPage.newInstance(file.absolutePath, openVip))
                                }

                                if (::pagView.isInitialized) {
                                    pagView.stop()
                                }
                            }
                        }
                    }, { exception ->
                        if (isCutoutDone) return@cutImageWithFlag

                        hasCallbackReturned = true

                        // Error code 0 gets a message formatted with freeNum from remote config,
                        // or with -1 when that config is missing.
                        if (exception is PicubException && exception.errorCode == 0) {
                            val config = RemoteConfigManager.getSectionThree()
                            val value = config?.freeNum ?: -1
                            var string = getString(R.string.fun_cutout_error_0)
                            string = String.format(string, value)
                            cutoutFail(it, string)
                        } else {
                            val string = getString(R.string.fun_cutout_error)
                            cutoutFail(it, string)
                        }
                        LogUtils.e("test__", "抠图失败--$exception")
                    }, true)
                } else {
                    // 失败已处理，超时后不再重复处理
                    hasCallbackReturned = true
                    val string = getString(R.string.fun_cutout_error_net)
                    cutoutFail(it, string)
                }
            }

            // 设置超时机制，最多等待30秒
            delay(30000)

            withContext(Dispatchers.Main) {
                isCutoutDone = true
                // 如果30秒后仍未收到回调，也处理失败情况
                if (!hasCallbackReturned && bitmap != null) {
                    var string = getString(R.string.fun_cutout_error)
                    cutoutFail(bitmap, string)
                }
            }
        }
    }

    /**
     * Follows the same save-and-navigate path as success, using the original bitmap instead of a
     * cutout, and adds a toast with the given message.
     */
    private fun cutoutFail(bitmap: Bitmap, toastId: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val file = FileUtils2.save(//保存原图
                bitmap,
                FileUtils2.getExternalFileDirByName(MaterialPaths.funDir),
                true,
                true
            )

            withContext(Dispatchers.Main) {
                if (::pagView.isInitialized) {
                    pagView.stop()
                }

                imagePath = file.absolutePath
                // Same deferral rule as the success path: while a VIP page is pending and this
                // page is not resumed, onResume does the navigation.
                if (!isPendingResult || isResumed) {
                    isPendingResult = false
                    // 不需要开会员或会员已开启，直接跳转
                    start(ResultPage.newInstance(file.absolutePath, openVip))
                }

                ToastUtils.showShort(toastId)
            }
        }
    }

    /**
     * Relies on imagePath having been set by one of the save paths.
     */
    fun openResultPage() {
        start(ResultPage.newInstance(imagePath, openVip))
    }

    private fun initPagView() {
        pagView = PAGView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The animation view fills flScan.
            binding?.flScan?.addView(this)

            val pagFile = PAGFile.Load(_mActivity.assets, "animation_scan.pag")
            composition = pagFile

            // A repeat count of 0 loops the animation until one of the result paths calls stop.
            setRepeatCount(0)
            play()
        }
    }


}
