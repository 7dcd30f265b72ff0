/*
 * Shows a tutorial dialog for a tag. It fetches the tutorial list from the remote material
 * repository and takes the first entry whose sign or signClass equals the tag, then downloads that
 * entry's PAG animation into the cache directory and shows a non-cancelable dialog that loops it.
 * The two public methods feed the private tutorial method, which fetches and downloads on the IO
 * dispatcher and builds the dialog on Main. Any null step ends quietly with no dialog.
 */
package com.ralsato.common_ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.material.api.bean.ImageTextTutorialBeans
import com.ralsato.material.api.bean.ImageTextTutorialData
import com.ralsato.material.repository.RemoteMaterialRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.result.ApiResult
import org.libpag.PAGView
import java.io.File

/**
 * 教程弹窗辅助类，提供可复用的教程下载、解析、弹窗展示逻辑
 *
 * 支持按 sign 或 sign_class 两种方式获取教程内容
 */
object TutorialDialogHelper {

    /** 教程匹配方式 */
    enum class MatchType {
        /** 按 sign 字段匹配 */
        SIGN,

        /** 按 sign_class 字段匹配 */
        SIGN_CLASS
    }

    /** 教程内容数据类 */
    data class TutorialContent(
        val title: String,
        val hint: String,
        val imageUrl: String
    )

    /**
     * 显示教程弹窗
     *
     * @param context 上下文对象
     * @param open 是否开启自动弹窗
     * @param tag 匹配标签（根据 matchType 决定是 sign 还是 sign_class）
     * @param matchType 匹配方式
     * @param backCall 点击前往按钮时的回调
     */
    private suspend fun tutorial(
        context: Context,
        open: Boolean,
        tag: String,
        matchType: MatchType,
        backCall: () -> Unit,
    ) {
        /**
         * With open false nothing is fetched or downloaded.
         */
        if (!open) return
        try {
            // A null here means no match or a failed fetch, so the method returns before any
            // download.
            val content = withContext(Dispatchers.IO) {
                findTutorialContent(tag, matchType)
            } ?: return

            val pagFile = withContext(Dispatchers.IO) {
                downloadPagFile(context, content.imageUrl)
            } ?: return

            showTutorialDialog(context, content, pagFile, backCall)

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops; the generic catch
            // below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从仓库获取教程内容并匹配
     *
     * @param tag 匹配的标识值（sign 或 sign_class）
     * @param matchType 匹配方式
     */
    private suspend fun findTutorialContent(
        tag: String,
        matchType: MatchType,
    ): TutorialContent? {
        val result = RemoteMaterialRepository.fetchImageTextTutorials()

        return when (result) {
            is ApiResult.Success -> {
                // If the success payload is not ImageTextTutorialBeans, the result is treated as
                // no tutorial.
                val beans = result.data as? ImageTextTutorialBeans ?: return null
                // Only the first matching group and its first item are used. A null or empty list
                // at either level gives null.
                val item = beans.data?.firstOrNull { data ->
                    matches(data, tag, matchType)
                }?.items?.firstOrNull() ?: return null

                TutorialContent(
                    title = item.text,
                    hint = item.desc,
                    imageUrl = item.image_url
                )
            }

            is ApiResult.Failure -> {
                // A failed fetch is logged and reported upward as no content.
                LogUtils.e("test__", "Failure", "${result.errorCode},${result.errorMsg}", result.throwable)
                null
            }
        }
    }

    /** 判断教程数据是否与标签匹配 */
    private fun matches(data: ImageTextTutorialData, tag: String, matchType: MatchType): Boolean {
        return when (matchType) {
            MatchType.SIGN -> data.sign == tag
            MatchType.SIGN_CLASS -> data.signClass == tag
        }
    }

    /**
     * 下载 PAG 动画文件到缓存目录
     */
    private suspend fun downloadPagFile(context: Context, imageUrl: String): File? {
        // The file is named after the current millisecond, so each call downloads to a new file.
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.pag")
        if (file.exists()) return file

        // The listener is empty, so download progress is ignored.
        val isSuccess = RetrofitFactoryKit.downFile(
            file.parent ?: context.cacheDir.absolutePath,
            file.name,
            imageUrl,
            listener = { }
        )

        if (!isSuccess) {
            LogUtils.e("test__", "下载失败")
            return null
        }
        // A reported success still gives null if the file is not on disk.
        return if (file.exists()) file else null
    }

    /**
     * 显示教程弹窗UI
     *
     * 在主线程创建弹窗，PAG 文件加载成功后才展示弹窗。
     */
    private suspend fun showTutorialDialog(
        context: Context,
        content: TutorialContent,
        pagFile: File,
        backCall: () -> Unit,
    ) {
        // The dialog and PAGView are Android views, so they are created on the main thread.
        withContext(Dispatchers.Main) {
            val dialog = Dialog(context, R.style.BottomSheetDialog_Transparent_bg)
            dialog.window?.setGravity(Gravity.CENTER)
            val pagView = PAGView(context)
            // The dialog can't be cancelled, so tv_go's click is the only path in this code that
            // dismisses it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_quick_select_tutorial)

            // A layout without these ids throws here, and tutorial's catch then prints the error.
            dialog.findViewById<TextView>(R.id.tv_title)!!.text = content.title
            dialog.findViewById<TextView>(R.id.tv_hint)!!.text = content.hint

            val tvGo = dialog.findViewById<TextView>(R.id.tv_go)!!
            tvGo.setOnClickListener {
                // The callback runs before dismiss, and the dismiss listener then stops the
                // animation.
                backCall.invoke()
                dialog.dismiss()
            }
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            pagView.layoutParams = layoutParams
            // 弹窗关闭时停止动画
            dialog.setOnDismissListener { pagView.stop() }
            // 先加载 PAG 文件，成功后再展示弹窗
            val success = pagView.setPath(pagFile.absolutePath)
            // If setPath fails, the dialog is never shown and nothing else keeps a reference to
            // it.
            if (success) {
                val frameLayout = dialog.findViewById<FrameLayout>(R.id.fl_context)!!
                pagView.setRepeatCount(-1)
                frameLayout.addView(pagView)
                pagView.play()
                // dialog.show is passed as a callback rather than called directly.
                showImmersive(dialog) { dialog.show() }
            }
        }
    }

    // ── 便捷方法 ──

    suspend fun showSignTutorial(
        context: Context,
        open: Boolean,
        tag: String,
        backCall: () -> Unit,
    ) {
        val sign:String  = tag
        // The tag is passed unchanged and matched against each entry's sign.
        tutorial(context, open, sign, MatchType.SIGN, backCall)
    }

    /**
     * Takes the tag from tsc.value and matches it against signClass. backCall defaults to a no-op.
     */
    suspend fun showSignClassTutorial(
        context: Context,
        open: Boolean,
        tsc: TutorialSignClass,
        backCall: () -> Unit = {},
    ) {
        val signClass:String = tsc.value
        tutorial(context, open, signClass, MatchType.SIGN_CLASS, backCall)
    }
}
