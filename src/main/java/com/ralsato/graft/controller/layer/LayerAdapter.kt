/*
 * Shows the layers of a blend as list rows, each with a label and a preview: a bitmap thumbnail, a
 * default-layer drawable or the layer's text. Drag moves are filtered so default layers stay put
 * and text layers cannot land on background rows. Bitmap thumbnails are scaled so the longer side
 * equals thumbSize and are cached per layer in drawableCache; clear() empties the list and
 * recycles those bitmaps. A hint tooltip is shown once on the row at position 1, with the shown
 * flag persisted in MMKV. It is closed when its anchor row is recycled or when the activity runs
 * pendingAction.
 */
package com.ralsato.graft.controller.layer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.bubble.ViewTooltip
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.databinding.GraftItemLayerBinding
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.ralsato.common_utils.R as CommonR
import com.ralsato.material.R as M

class LayerAdapter(var activity: BlendActivity?) :
  RadioBaseQuickAdapter<GraftLayer, BaseDataBindingHolder<GraftItemLayerBinding>>(
    R.layout.graft_item_layer,
    null
  ), DraggableModule {


  /**
   * Stored by maybeShowTooltip; showTooltip reuses it once set, moving it to a new anchor if
   * needed.
   */
  var tooltip: ViewTooltip? = null
  /**
   * The row the tooltip was last anchored to; onViewRecycled compares against it to close the
   * tooltip when that row is reused.
   */
  var anchorView: View? = null

  /**
   * Target length in px of a thumbnail's longer side. It is resolved once, using the adapter
   * context when activity is null.
   */
  val thumbSize by lazy {
    CommonHelpers.dp2px(60f, activity ?: context)
  }

  /**
   * Keyed by GraftLayer through HashMap equality. loadBitmapInto returns a cached entry without
   * rendering again.
   */
  val drawableCache = HashMap<GraftLayer, Drawable>()

  init {
    // Lets the item load animation run whenever an item appears, not only the first time.
    isAnimationFirstOnly = false
  }

  /**
   * The drag module vetoes certain moves and passes the rest to the library's default handling.
   */
  override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
    return object : BaseDraggableModule(this@LayerAdapter) {

      override fun onItemDragMoving(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val srcPosition = this.getViewHolderPosition(source)
        val tf = this.getViewHolderPosition(target)

        // A move is refused if the dragged or hovered row is the default foreground, the hovered
        // row is the default background, or a text layer hovers over any background type. Example:
        // FG_TEXT_LAYER over BG_PAINT_LAYER matches, so super is skipped and the data is not
        // swapped for that move.
        if (
          getItem(srcPosition).layerType == "DEFAULT_FG_LAYER" ||
          getItem(tf).layerType == "DEFAULT_FG_LAYER" ||
          getItem(tf).layerType == "DEFAULT_BG_LAYER" ||
          getItem(srcPosition).layerType == "FG_TEXT_LAYER" && (getItem(tf).layerType == "DEFAULT_BG_LAYER" || getItem(
            tf
          ).layerType == "BG_IMAGE_LAYER" || getItem(tf).layerType == "BG_PAINT_LAYER")
        ) {
          // Default layers stay in place and text layers cannot move into the background
        } else {
          super.onItemDragMoving(source, target)
        }
      }
    }
  }


  /**
   * The list is emptied first, then each cached bitmap that is not already recycled is recycled
   * and the cache is dropped.
   */
  fun clear() {
    setNewInstance(null)
    drawableCache.values.forEach {
      // A MatrixBitmapDrawable's bitmap is read without a null check, while a plain
      // BitmapDrawable's bitmap may be null.
      if (it is MatrixBitmapDrawable) {
        if (!it.bitmap.isRecycled) {
          it.bitmap.recycle()
        }
      } else if (it is BitmapDrawable) {
        if (it.bitmap != null && !it.bitmap.isRecycled) {
          it.bitmap.recycle()
        }
      }
    }
    drawableCache.clear()
  }


  /**
   * Uses the cached drawable when present. Otherwise it renders the layer, scales the result so
   * its longer side is thumbSize and caches it. Layers without flip or rotation get a plain
   * BitmapDrawable; the rest get a MatrixBitmapDrawable carrying the scale, rotation and flips. A
   * missing bitmap or any exception leaves the view empty and caches nothing.
   */
  fun loadBitmapInto(view: CardImageView, layer: GraftLayer, delegate: BitmapLayerDelegate) {
    try {
      val isRotated = delegate.isRotated
      val rotation = layer.normalizedRotation
      val drawable = drawableCache[layer]
      if (drawable != null) {
        view.setImageDrawable(drawable)
        return
      }
      if (
        !delegate.isFlipHorizontal &&
        !delegate.isFlipVertical &&
        !isRotated &&
        rotation == 0f
      ) {
        val bitmap = delegate.newSrcRender()
        if (bitmap != null && !bitmap.isRecycled) {
          // Example: a 1200x800 render with a thumbSize of 180 px gives a factor of 0.15 and a
          // 180x120 thumbnail.
          val scaleFactor = thumbSize.toFloat() / bitmap.width.coerceAtLeast(bitmap.height)
          val scaledWidth = (bitmap.width * scaleFactor).roundToInt()
          val scaledHeight = (bitmap.height * scaleFactor).roundToInt()
          val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
          val bitmapDrawable = BitmapDrawable(view.resources, scaledBitmap)
          drawableCache[layer] = bitmapDrawable
          view.setImageDrawable(bitmapDrawable)
        } else {
          view.setImageDrawable(null)
        }
        return
      }

      val bitmap = delegate.newSrcRender()
      if (bitmap != null && !bitmap.isRecycled) {
        val scaleFactor = thumbSize.toFloat() / bitmap.width.coerceAtLeast(bitmap.height)

        val scaledWidth = (bitmap.width * scaleFactor).roundToInt()
        val scaledHeight = (bitmap.height * scaleFactor).roundToInt()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        val matrixBitmapDrawable = MatrixBitmapDrawable(scaledBitmap)
        val baseMatrix = matrixBitmapDrawable.baseMatrix
        baseMatrix.reset()

        // The layer matrix is brought to thumbnail scale only so its scale factors can be read.
        // Both branches below reset it, so only the X/Y ratio survives.
        baseMatrix.set(delegate.layerMatrix2)
        baseMatrix.postScale(
          scaledBitmap.width.toFloat() / bitmap.width.toFloat(),
          scaledBitmap.height.toFloat() / bitmap.height.toFloat(),
          layer.center.x,
          layer.center.y
        )



        // The user's aspect distortion is kept by setting the larger scale axis to 1. Example:
        // scales 2 and 1 give sx = 1 and sy = 0.5.
        if (isRotated) {

          val userScaleX = kotlin.math.abs(MatrixUtils.getScaleX(baseMatrix))
          val userScaleY = kotlin.math.abs(MatrixUtils.getScaleY(baseMatrix))
          baseMatrix.reset()
          // 计算缩放比例
          var sx = 1f
          var sy = 1f
          if (userScaleX > userScaleY) {  // 如果用户缩放X > 缩放Y
            sy = userScaleY / userScaleX    // 用户缩放Y/X，小于等于1

          } else {   // userScaleY >= userScaleX
            sx = userScaleX / userScaleY    // 用户缩放X/Y，小于等于1
          }

          // For quarter-turn layers the two factors are applied swapped.
          if (layer.isRotatedQuarter) {
            baseMatrix.postScale(sy, sx, 0f, 0f)
          } else {
            baseMatrix.postScale(sx, sy, 0f, 0f)
          }
        } else {
          // Without rotation only the rotation angle and the flips applied by transform remain.
          baseMatrix.reset()
        }
        GraftLayerHelper.instance.transform(
          scaledBitmap.width,
          scaledBitmap.height,
          rotation,
          delegate.isFlipHorizontal,
          delegate.isFlipVertical,
          baseMatrix
        )
        // Runs after the matrix is final, before the drawable is cached and shown.
        matrixBitmapDrawable.refreshBounds()
        drawableCache[layer] = matrixBitmapDrawable
        view.setImageDrawable(matrixBitmapDrawable)

      } else {
        view.setImageBitmap(null)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      view.setImageDrawable(null)
    }
  }

  /**
   * Both axes are always written, so a reused row does not keep a mirror from an earlier layer.
   */
  fun applyFlip(view: View, delegate: ShadowDelegate2<*, *>) {
    view.scaleX = if (delegate.isFlipHorizontal) -1f else 1f
    view.scaleY = if (delegate.isFlipVertical) -1f else 1f
  }

  /**
   * Text and image are cleared first because holders are reused across layer types. The preview is
   * then filled by layer type.
   */
  override fun convert(holder: BaseDataBindingHolder<GraftItemLayerBinding>, item: GraftLayer) {
    try {
      val binding = holder.dataBinding ?: return
      binding.layer = item
      binding.aftvLayerTitle.setText(getLayerLabelRes(item))

      binding.tvTextLayer.text = ""
      binding.rivItemLayer.setImageDrawable(null)
      when (item.layerType) {
        "BG_IMAGE_LAYER",
        "BG_PAINT_LAYER",
        "FG_IMAGE_LAYER",
        "FG_PAINT_LAYER" -> {
          val delegate =
            item.getDelegateAs(BitmapLayerDelegate::class.java)
          delegate?.let {
            loadBitmapInto(binding.rivItemLayer, item, it)
          }
        }

        "DEFAULT_FG_LAYER",
        "DEFAULT_BG_LAYER" -> {
          val delegate = item.getDelegateAs(DefaultBlendLayer::class.java)
          delegate?.let {
            // Default-layer drawables are set directly and are not cached.
            binding.rivItemLayer.setImageDrawable(it.newSrcRender())
          }
        }

        "FG_TEXT_LAYER" -> {
          val delegate = item.getDelegateAs(TextLayerDelegate::class.java)
          delegate?.let {
            binding.tvTextLayer.text = it.text
            applyFlip(binding.tvTextLayer, it)

          }
        }

        else -> {
          binding.rivItemLayer.setImageDrawable(null)
        }
      }
      // The tooltip is only tried while binding the row at layout position 1.
      if (holder.layoutPosition == 1) {
        val view = holder.itemView
        maybeShowTooltip(view)
      }
    } catch (e: Exception) {
    }
  }

  /**
   * The first call builds a new tooltip and returns it without showing it; maybeShowTooltip stores
   * and shows it. Later calls reuse the stored one. It hides itself after 5000 ms and uses 10 dp
   * padding and corner radius.
   */
  fun showTooltip(view: View): ViewTooltip {
    val p = tooltip
    anchorView = view
    if (p == null) {
      val padding = SizeUtils.dp2px(10f)
      return ViewTooltip
        .create(view)
        .setParentView(recyclerView)
        .setAlign(ViewTooltip.ALIGN.CENTER)
        .setText(R.string.graft_layer_long_press_drag_tag)
        .setBackgroundColor(Color.WHITE)
        .setTextColor(ContextCompat.getColor(view.context, M.color.base_icon_text_select_color))
        .setCornerRadius(padding)
        .setAutoHide(true, 5000)
        .setPosition(ViewTooltip.Position.TOP)
        .setPadding(padding, padding, padding, padding)
        .textSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }
    if (p.anchorView != view) {
      p.updateAnchor(view)
    }
    return p
  }

  /**
   * Returns at once after the first showing. It also gives the activity a pendingAction that
   * closes the tooltip and then removes itself.
   */
  fun maybeShowTooltip(view: View) {
    if (!isTooltipEnabled) return

    tooltip = showTooltip(view)
    tooltip?.show()
    activity?.pendingAction = {
      hideTooltip()
      activity?.pendingAction = null
    }
    // The persisted flag stops the tooltip from appearing on later binds or later launches.
    isTooltipEnabled = false

  }

  fun hideTooltip() {

    // The close runs directly on the main thread; from any other thread it is posted to
    // Dispatchers.Main.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      tooltip?.close()
    } else {
      GlobalScope.launch(Dispatchers.Main) {
        tooltip?.close()
      }
    }
  }

  /**
   * All three background types share one label; unknown types get the empty string resource.
   */
  fun getLayerLabelRes(item: GraftLayer): Int {
    return when (item.layerType) {
      "BG_IMAGE_LAYER",
      "BG_PAINT_LAYER",
      "DEFAULT_BG_LAYER" -> R.string.graft_layer_bg

      "FG_IMAGE_LAYER" -> R.string.graft_layer_fg_image
      "FG_PAINT_LAYER" -> R.string.graft_layer_fg_graffiti
      "FG_TEXT_LAYER" -> R.string.graft_layer_fg_text
      else -> CommonR.string.empty_str
    }
  }

  /**
   * Stored in the default MMKV instance under this class's name. It reads true until it is first
   * written.
   */
  var isTooltipEnabled: Boolean
    get() {
      return MMKV.defaultMMKV().decodeBool(LayerAdapter::class.java.name, true)
    }
    set(value) {
      MMKV.defaultMMKV().encode(LayerAdapter::class.java.name, value)
    }


  override fun onViewRecycled(holder: BaseDataBindingHolder<GraftItemLayerBinding>) {
    super.onViewRecycled(holder)
    // Closes the tooltip when the row it points at is recycled, so it does not stay over reused
    // content.
    if (holder.itemView == anchorView) {
      hideTooltip()
      anchorView = null
    }
  }

}
