package com.ralsato.graft

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.GraftPopupWindow
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.shape.separate.NewShapeFillController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.ShortcutLayoutManager
import com.ralsato.toolkit.Toolkit
import app.dialog2.SuperDialog2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ralsato.graft.RenderCallbackListener
import app.ui.save.SaveFlowListener

// This excerpt of BlendActivity holds the shortcut list setup and its touch handling,
// the shape controller launch, the template loading helper and a few accessors.
class BlendActivity : BaseDBActivity<GraftActivityBinding>(), RenderCallbackListener,
    SaveFlowListener, MarkerContract, RenderContent.ContentCallback, SaveTask {

  private var isFirstEnter: Boolean = true

  private val popupWindowLazy = lazyFast {
    GraftPopupWindow(this)
  }

  fun getPopupWindow(): GraftPopupWindow {
    return popupWindowLazy.value
  }

  private val shareHelperLazy = lazyFast {
    SuperDialog2(this)
  }

  fun getShareHelper(): SuperDialog2 {
    return shareHelperLazy.value
  }

  fun applyImageToStack(parcel: ImageParcelable?, last: ImageParcelable?, content: RenderContent) {
    blendStack.onPickBaseLayer { force: Boolean ->
      onPickBaseLayer(parcel, content, last, force)
    }
  }

  lateinit var blendStack: BlendStack

  var isDraftSaved: Boolean = false

  var pendingAction: (() -> Unit)? = null

  var lastPoint: Point? = null

  var startPoint: Point = Point()

  var endPoint: Point = Point()

  var currentName: String = ""

  val pagContainer: FrameLayout
    get() = binding.flPagContainer

  fun getBlendModeName(blendMode: Int): String {
    // Codes with no entry, such as 18, 20, 23 and 34, give an empty string.
    LogUtils.e("test_", "getFunNameByBlendModel: $blendMode")
    return when (blendMode) {
      0 -> "添加图片"
      1 -> "换背景"
      2 -> "换前景"
      3 -> "ai抠图"
      4 -> "图层"
      5 -> "移动缩放"
      6 -> "橡皮擦"
      7 -> "手动抠图"
      8 -> "retouch"
      9 -> "混合"
      10 -> "文字"
      11 -> "涂鸦"
      12 -> "滤镜"
      13 -> "effects"
      14 -> "模板"
      15 -> "轮廓"
      16 -> "更多"
      17 -> "剪裁"
      19 -> "贴纸"
      21 -> "遮罩"
      22 -> "调色"
      24 -> "阴影"
      25 -> "形状"
      26 -> "group"
      27 -> "付费抠图"
      28 -> "alpha"
      29 -> "马赛克"
      30 -> "edge_feathering"
      31 -> "round_corner"
      32 -> "liquify"
      33 -> "复制克隆"
      35 -> "加水印"
        else -> ""
    }
  }

  private var lastShapeCheckTime = 0L

  fun openShapeController() {
    Log.e("TAG", "goShapeController: ${Thread.currentThread().name}")
    binding.blendView.renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)
      ?.let {
        val currentTimeMillis = System.currentTimeMillis()
        // Checks the shape bitmap at most once per second
        if ((lastShapeCheckTime + 1000) < currentTimeMillis) {
          it.shapeBitmap?.let { bitmap ->
            try {
              // The controller is switched only when the shape bitmap is still alive and has
              // content.
              if (!bitmap.isRecycled && Toolkit.hasContent(bitmap)) {
                lifecycleScope.launch(Dispatchers.Main) {
                  // The switch runs on the main thread 200 ms after the call, not at once.
                  delay(200)
                  currentController = adapter?.items?.get(25)?.blendController
                  (currentController as? NewShapeFillController)?.run {
                    showNone = true
                    useTransformAnim = true
                  }

                  adapter?.items?.get(25)?.blendController?.handleBack()
                }
              }
            } catch (ex: Exception) {
              ex.printStackTrace()
            }
          }
          lastShapeCheckTime = currentTimeMillis
        }
      }
  }

  fun tryLoadTemplate(content: RenderContent): Boolean {
    // Returns true only when a template value was found; finding one also reports the event, shows
    // loading and opens the template.
    val template = com.billy.cc.core.component.u2bf_2.ˊ<String>(this, "is_graft_template", null)?.apply {
      reportEnterEvent()
      showLoad(true)
      fromPage = "模板"
      openTemplate(content, this)
    }
    return template != null
  }

  fun getCacheFile(tag: String?, name: String?): File? {
    if (name == null) return null
    val rootName = if (tag.isNullOrBlank()) "cacheUtils" else tag
    // The file is keyed by the name's hash, so two names with equal hashes share one file. A null
    // or blank tag falls back to "cacheUtils".
    return File(File(cacheDir, rootName), "cdu_bi_${name.hashCode()}")
  }

  private var scaleFactor = 0F

  val clipRect = Rect()

  @SuppressLint("ClickableViewAccessibility")
  fun setupShortcutList(content: RenderContent) {
    try {
      val shortcutAdapter = ShortcutAdapter(content, lifecycleScope)
      binding.rvBlendShortcut.adapter = shortcutAdapter
      binding.rvBlendShortcut.layoutManager = ShortcutLayoutManager(this, 0)
      binding.rvBlendShortcut.setOnTouchListener(this::onBlendTouch)
      binding.rvBlendShortcut.addOnItemTouchListener(object :
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
          try {
            // Touches outside any child return at once, so no DOWN or UP handling runs for them.
            val child: View = rv.findChildViewUnder(e.x, e.y) ?: return false
            refreshBlend()
            val selectAdapter = binding.rvBlendShortcut.adapter as? ShortcutAdapter
            when (e.action) {
              MotionEvent.ACTION_DOWN -> {
                showTips = false
                selectAdapter?.selectPosition(rv.getChildAdapterPosition(child))
              }
              MotionEvent.ACTION_UP -> {
                showTips = false
                selectAdapter?.selectPosition(-1)
              }
            }
            // While a draft is saved, scrolling is switched off and each event over a child goes
            // straight to the adapter. It is forwarded only if it falls inside the bounds recorded
            // at DOWN.
            if (isDraftSaved) {
              (binding.rvBlendShortcut.layoutManager as ShortcutLayoutManager).setScrollEnabled(
                false)
              val touched = rv.findChildViewUnder(e.x, e.y)
              if (touched != null) {
                (binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.getItemOrNull(rv.getChildAdapterPosition(touched))?.
                imgResId?.apply {
                  if (clipRect.contains(e.x.toInt(), e.y.toInt())) {
                    shortcutAdapter.onTouch(this, e)
                  }
                }
              } else {
                shortcutAdapter.resetDelegate()
              }
              if (e.action == MotionEvent.ACTION_UP) {
                showTips = true
                finishPreview()
              }
              return false
            }
            when (e.action) {
              MotionEvent.ACTION_MOVE -> {
                // scaleFactor holds the DOWN x. Going from DOWN at 100 to a MOVE at 160 moves 60
                // px, at least 50, so the pending press message is cancelled.
                if (Math.abs(e.x - scaleFactor) >= 50) {
                  showTemplate = true
                  contentHelper.removeMessages(1)
                }
              }
              MotionEvent.ACTION_DOWN -> {
                showTips = false
                rv.findChildViewUnder(e.x, e.y)?.run {
                  // Records the pressed child's bounds for the draft branch's hit test.
                  clipRect.set(left, top, right, bottom)
                }
                showTemplate = false
                scaleFactor = e.x
                content.currentLayer?.let { layer ->
                  val layerType = layer.layerType
                  // Background layers get no delayed press message
                  if (layerType != "DEFAULT_BG_LAYER" && layerType != "BG_IMAGE_LAYER") {
                    // This fires only if the finger stays within 50 px and is not lifted for 150
                    // ms.
                    contentHelper.sendMessageDelayed(
                      Message.obtain().apply {
                        what = 1

                        rv.findChildViewUnder(e.x, e.y)?.run {
                          arg1 =
                            (binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.getItemOrNull(
                              rv.getChildAdapterPosition(this))?.
                            imgResId!!
                        }
                        obj = e
                      },
                      150
                    )
                  }
                }
              }
              MotionEvent.ACTION_UP -> {
                showTips = true
                contentHelper.removeMessages(1)
                // A lift within 50 px of the DOWN x counts as a tap, for example 100 to 130. A
                // lift at 160 does not.
                if (Math.abs(e.x - scaleFactor) < 50) {
                  rv.findChildViewUnder(e.x, e.y)?.run {
                    // Items without an image id are skipped.
                    shortcutAdapter.onTouch((binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.
                    getItemOrNull(rv.getChildAdapterPosition(
                      this))?.imgResId ?: return@run, e)
                  }
                }
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          // Never intercepts, so the children and the scroll still receive every event.
          return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
      })
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
