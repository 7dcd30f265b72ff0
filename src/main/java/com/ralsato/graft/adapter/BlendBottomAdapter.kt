/*
 * Drives the editor's bottom tool strip: each tool is a BlendCtlBean that pairs an icon, a title
 * and an editing controller, and the strip shows a subset of them in an order chosen by a mode.
 * The constructor builds or copies an array of beans, where each bean's position is its ToolId.
 * Each built-in controller receives shared lambdas that slide the header views and hide or show
 * the strip. setMode turns the displayed list into a new mode's list by replacing, appending and
 * trimming rows in place. convert caches each bean's icons, keeps its new-feature badge in step
 * with stored flags, and shows a single tooltip bubble for a bean that carries one.
 */
package com.ralsato.graft.adapter

import android.animation.ValueAnimator
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.databinding.BubbleMultipleChoiceBinding
import com.ralsato.common_ui.bubble.ViewTooltip
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.AppSettings
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.R
import com.ralsato.graft.adapter.BlendBottomAdapter.ToolAnnotation.ToolId
import com.ralsato.graft.controller.HelpMeController
import com.ralsato.graft.controller.addchangeimage.AddImageController
import com.ralsato.graft.controller.ai.GraftAICutoutController
import com.ralsato.graft.controller.alpha.GraftAlphaController
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.beautify.BeautifyController
import com.ralsato.graft.controller.changeimage.ChangeImageController
import com.ralsato.graft.controller.changeimage.GraftChangeImageController
import com.ralsato.graft.controller.clone.CloneController
import com.ralsato.graft.controller.cutout.CutoutImageController
import com.ralsato.graft.controller.edge.GraftEdgeFeatheringController
import com.ralsato.graft.controller.effects.EffectsController
import com.ralsato.graft.controller.erase.EraseController
import com.ralsato.graft.controller.erasepen.EraseOpenController
import com.ralsato.graft.controller.filter.FilterController
import com.ralsato.graft.controller.free_deformation.FreeDeformationController
import com.ralsato.graft.controller.fuse.FuseController
import com.ralsato.graft.controller.graffiti.GraffitiController
import com.ralsato.graft.controller.group.GraftGroupController
import com.ralsato.graft.controller.layer.LayerController
import com.ralsato.graft.controller.liquify.LiquefyController
import com.ralsato.graft.controller.mask.MaskController
import com.ralsato.graft.controller.mix.MixController
import com.ralsato.graft.controller.more.MoreController
import com.ralsato.graft.controller.mosaic.MosaicController
import com.ralsato.graft.controller.movescale.MoveScaleController
import com.ralsato.graft.controller.newcrop.NewCropController
import com.ralsato.graft.controller.outline.GraftOutlineController
import com.ralsato.graft.controller.roundcorner.GraftRoundCornerController
import com.ralsato.graft.controller.shadow.ShadowController
import com.ralsato.graft.controller.shape.separate.NewShapeFillController
import com.ralsato.graft.controller.sticker.StickerController
import com.ralsato.graft.controller.template.TemplateController
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.controller.toning.ToningController
import com.ralsato.graft.controller.watermark.WatermarkController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.databinding.GraftItemGraftBottomCtlBinding
import com.ralsato.graft.utils.GraftPreferences
import app.model.BlendCtlBean
import app.model.BubbleBean

/**
 * _mActivity, rootLayout and the activity binding are handed to every built-in controller.
 * blendCtlBeas, when given, replaces the whole built-in tool set. The class is open and modeOneIds
 * and modeTwoIds are open, so a subclass can change the order of those two modes.
 */
open class BlendBottomAdapter(
    private val _mActivity: BlendActivity,
    var rootLayout: View,
    DB: GraftActivityBinding,
    blendCtlBeas: Array<BlendCtlBean>? = null,
) :
    BaseQuickAdapterDark<BlendCtlBean, BaseDataBindingHolder<GraftItemGraftBottomCtlBinding>>(
        R.layout.graft_item_graft_bottom_ctl,
    ) {

    /**
     * The lambdas below read this property when they run, not when they are created, so assigning
     * a new binding also redirects the animations and visibility callbacks already given to the
     * controllers.
     */
    var binding: GraftActivityBinding = DB

    /**
     * Moves three header views up by their own bottom coordinate times the animation fraction, so
     * at fraction 1 each bottom edge sits at the parent's top and the view is out of sight. For
     * example, a view with bottom 120 px is at -60 at fraction 0.5 and at -120 at the end.
     */
    var showAnimation: (value: ValueAnimator) -> Unit = {
        val fraction = it.animatedFraction
        binding.clHead.translationY = -binding.clHead.bottom * fraction
        binding.globalSwitchIndicator.translationY = -binding.globalSwitchIndicator.bottom * fraction
        binding.vTopView.translationY = -binding.vTopView.bottom * fraction
    }
    /**
     * This is the reverse of showAnimation: it uses 1 - fraction, so a view with bottom 120 px
     * starts at -120 and returns to 0 when the animation ends.
     */
    var hideAnimation: (value: ValueAnimator) -> Unit  = {
        val fraction = 1f - it.animatedFraction
        binding.clHead.translationY = -binding.clHead.bottom * fraction
        binding.globalSwitchIndicator.translationY = -binding.globalSwitchIndicator.bottom * fraction
        binding.vTopView.translationY = -binding.vTopView.bottom * fraction
    }
    /**
     * Given to controllers as a visibility callback. Only the value 1 acts on the strip; any other
     * value, including null, leaves it as it is.
     */
    var onVisibleChange: (Int?) -> Unit = {
        if (it == 1) {
            // INVISIBLE rather than GONE keeps the strip's layout space, so the views laid out
            // around it do not move.
            binding.bottoms.visibility = View.INVISIBLE
        }
    }
    /**
     * The paired callback for showing the strip: only a percent of exactly 0 makes it visible
     * again; any other value or null does nothing.
     */
    var onPanelChange: (percent: Int?) -> Unit = { percent ->
        if (percent == 0) {
            binding.bottoms.visibility = View.VISIBLE
        }
    }

    /**
     * Source retention means the annotation never exists at runtime. Its companion object serves
     * only as a namespace for the mode constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeAnnotation {
        /**
         * These modes are the values accepted by setMode, indexOfModeItem and idAtPosition, and
         * setMode passes them on to BaseBlendController.setCount.
         */
        companion object ModeKind {
            const val MODE_0 = 0
            const val MODE_1 = 1
            const val MODE_2 = 2
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ToolAnnotation {
        /**
         * Each ToolId value is an index into items. With the built-in set, ID_16 is the
         * MoreController entry and ID_21 is the MaskController entry; with a caller's array the
         * meaning follows that array's order.
         */
        companion object ToolId {
            const val ID_0 = 0
            const val ID_1 = 1
            const val ID_2 = 2
            const val ID_3 = 3
            const val ID_4 = 4
            const val ID_5 = 5
            const val ID_6 = 6
            const val ID_7 = 7
            const val ID_8 = 8
            const val ID_9 = 9
            const val ID_10 = 10
            const val ID_11 = 11
            const val ID_12 = 12
            const val ID_13 = 13
            const val ID_14 = 14
            const val ID_15 = 15
            const val ID_16 = 16
            const val ID_17 = 17
            const val ID_18 = 18
            const val ID_19 = 19
            const val ID_20 = 20
            const val ID_21 = 21
            const val ID_22 = 22
            const val ID_23 = 23
            const val ID_24 = 24
            const val ID_25 = 25
            const val ID_26 = 26
            const val ID_27 = 27
            const val ID_28 = 28
            const val ID_29 = 29
            const val ID_30 = 30
            const val ID_31 = 31
            const val ID_32 = 32
            const val ID_33 = 33
            const val ID_34 = 34
            const val ID_35 = 35
        }
    }

    /**
     * These are colour resource ids, not resolved colours. convert resolves the disabled tint
     * through ContextCompat.getColor.
     */
    private val selectColor = com.ralsato.material.R.color.text_select_color1
    private val noSelectColor = com.ralsato.material.R.color.text_no_select_color1

    /**
     * Holds every bean, indexed by ToolId. The adapter's data holds only the beans of the current
     * mode, and those are the same objects, so changing a bean here (a title, a cached drawable)
     * changes the displayed row.
     */
    var items: Array<BlendCtlBean>

    /**
     * Becomes true once the adapter is attached. From then on, every setMode call that gets past
     * its early returns schedules a scroll back to the first row.
     */
    var scrollOnAttach = false

    /**
     * Holds 18 ids in their MODE_0 strip order. It also fills the strip on the first call to
     * setMode, while the adapter is empty.
     */
    private val defaultModeIds = arrayOf(
        ToolId.ID_17,
        ToolId.ID_1,
        ToolId.ID_22,
        ToolId.ID_12,
        ToolId.ID_13,
        ToolId.ID_32,
        ToolId.ID_33,
        ToolId.ID_34,
        ToolId.ID_4,
        ToolId.ID_26,
        ToolId.ID_11,
        ToolId.ID_21,
        ToolId.ID_14,
        ToolId.ID_0,
        ToolId.ID_10,
        ToolId.ID_19,
        ToolId.ID_35,
        ToolId.ID_27,
    )

    /**
     * The MODE_1 order, 34 ids, which leaves out ID_18 and ID_35. Since it is open, a subclass
     * override also changes indexOfModeItem and idAtPosition.
     */
    open val modeOneIds = arrayOf(
        ToolId.ID_3,
        ToolId.ID_6,
        ToolId.ID_1,
        ToolId.ID_7,
        ToolId.ID_8,
        ToolId.ID_32,
        ToolId.ID_33,
        ToolId.ID_17,
        ToolId.ID_23,
        ToolId.ID_25,
        ToolId.ID_34,
        ToolId.ID_11,
        ToolId.ID_4,
        ToolId.ID_26,
        ToolId.ID_28,
        ToolId.ID_29,
        ToolId.ID_16,
        ToolId.ID_22,
        ToolId.ID_9,
        ToolId.ID_2,
        ToolId.ID_12,
        ToolId.ID_10,
        ToolId.ID_15,
        ToolId.ID_24,
        ToolId.ID_21,
        ToolId.ID_19,
        ToolId.ID_30,
        ToolId.ID_20,
        ToolId.ID_31,
        ToolId.ID_5,
        ToolId.ID_0,
        ToolId.ID_13,
        ToolId.ID_14,
        ToolId.ID_27,
    )

    /**
     * The MODE_2 order, 29 ids, which leaves out ID_5, ID_9, ID_15, ID_18, ID_20, ID_24 and ID_35.
     */
    open val modeTwoIds = arrayOf(
        ToolId.ID_3,
        ToolId.ID_1,
        ToolId.ID_6,
        ToolId.ID_7,
        ToolId.ID_8,
        ToolId.ID_17,
        ToolId.ID_23,
        ToolId.ID_25,
        ToolId.ID_34,
        ToolId.ID_11,
        ToolId.ID_4,
        ToolId.ID_26,
        ToolId.ID_28,
        ToolId.ID_29,
        ToolId.ID_16,
        ToolId.ID_22,
        ToolId.ID_32,
        ToolId.ID_33,
        ToolId.ID_2,
        ToolId.ID_12,
        ToolId.ID_10,
        ToolId.ID_21,
        ToolId.ID_19,
        ToolId.ID_30,
        ToolId.ID_31,
        ToolId.ID_0,
        ToolId.ID_13,
        ToolId.ID_14,
        ToolId.ID_27,
        )

    /**
     * This is the mode whose id list the adapter data currently matches; setMode compares against
     * it to decide which rows change, so it must only change through setMode.
     */
    var lastSelectMode = ModeAnnotation.MODE_0
        private set

    /**
     * Fills items first, then shows the default mode. The property initialisers above must already
     * have run, which their order in the class guarantees.
     */
    init {
        if (blendCtlBeas != null) {
            // copyOf gives a new array that holds the same bean objects. The mode lists then index
            // this array, so it needs an entry for every id they use, up to 35, or items[toolId]
            // throws ArrayIndexOutOfBoundsException.
            items = blendCtlBeas.copyOf()
        } else {
            // In this built-in set, array position equals ToolId, so inserting, removing or
            // reordering an entry changes which tool every id in the mode lists points to. Each
            // bean gets its own controller instance, wired to the same activity, include layout,
            // blendView and shared lambdas.
            items = arrayOf(
                BlendCtlBean(
                    R.drawable.icon_add,
                    R.string.graft_btn_ctl_add,
                    selectColor,
                    noSelectColor,
                    blendController = AddImageController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        2,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_change_bg,
                    R.string.graft_btn_ctl_change_bg,
                    selectColor,
                    noSelectColor,
                    blendController = ChangeImageController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_change_fg,
                    R.string.graft_btn_ctl_change_fg,
                    selectColor,
                    noSelectColor,
                    blendController = GraftChangeImageController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        {
                            // This controller's panel callback ignores the value it receives. It
                            // always shows the strip again, as onPanelChange(0) would, and then
                            // asks the activity to open the shape controller.
                            onPanelChange.invoke(0)
                            _mActivity.openShapeController()
                        }
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_ai,
                    R.string.graft_btn_ctl_ai_cutout,
                    selectColor,
                    noSelectColor,
                    blendController = GraftAICutoutController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_layer,
                    R.string.graft_btn_ctl_layer,
                    selectColor,
                    noSelectColor,
                    blendController = LayerController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_move_scale,
                    R.string.graft_btn_ctl_move_scale,
                    selectColor,
                    noSelectColor,
                    blendController = MoveScaleController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_erase,
                    R.string.graft_btn_ctl_erase,
                    selectColor,
                    noSelectColor,
                    blendController = EraseController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_manual_cutout,
                    R.string.graft_btn_ctl_manual_cutout,
                    selectColor,
                    noSelectColor,
                    blendController = CutoutImageController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_erase_open,
                    R.string.graft_btn_ctl_erase_open,
                    selectColor,
                    noSelectColor,
                    blendController = EraseOpenController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    ),
                    newFeatureFlag = true
                ),
                BlendCtlBean(
                    R.drawable.icon_blend,
                    R.string.graft_btn_ctl_blend,
                    selectColor,
                    noSelectColor,
                    blendController = MixController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_text,
                    R.string.graft_btn_ctl_text,
                    selectColor,
                    noSelectColor,
                    blendController = TextController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_graffiti,
                    R.string.graft_btn_ctl_graffiti,
                    selectColor,
                    noSelectColor,
                    blendController = GraffitiController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_filter,
                    R.string.graft_btn_ctl_filter,
                    selectColor,
                    noSelectColor,
                    blendController = FilterController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        null,
                        null,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_effects,
                    R.string.graft_btn_ctl_effects,
                    selectColor,
                    noSelectColor,
                    blendController = EffectsController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_template,
                    R.string.graft_btn_ctl_template,
                    selectColor,
                    noSelectColor,
                    blendController = TemplateController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_outline,
                    R.string.graft_btn_ctl_stroke,
                    selectColor,
                    noSelectColor,
                    blendController = GraftOutlineController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_flip,
                    R.string.graft_btn_ctl_more,
                    selectColor,
                    noSelectColor,
                    blendController = MoreController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_crop,
                    R.string.graft_btn_ctl_crop,
                    selectColor,
                    noSelectColor,
                    blendController = NewCropController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_deep_edit,
                    R.string.graft_btn_ctl_deep_edit,
                    selectColor,
                    noSelectColor,
                    blendController = TemplateController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_sticker,
                    R.string.graft_btn_ctl_sticker,
                    selectColor,
                    noSelectColor,
                    blendController = StickerController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_fuse,
                    R.string.graft_btn_ctl_fuse,
                    selectColor,
                    noSelectColor,
                    blendController = FuseController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_mask,
                    R.string.graft_btn_ctl_mask,
                    selectColor,
                    noSelectColor,
                    blendController = MaskController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    ),
                    bubble = BubbleBean(R.string.graft_btn_ctl_bubble_mask)
                ),
                BlendCtlBean(
                    R.drawable.icon_toning,
                    R.string.graft_btn_ctl_toning,
                    selectColor,
                    noSelectColor,
                    blendController = ToningController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_beautify,
                    R.string.graft_btn_ctl_beautify,
                    selectColor,
                    noSelectColor,
                    blendController = BeautifyController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                    ),
                ),
                BlendCtlBean(
                    R.drawable.icon_shadow,
                    R.string.graft_btn_ctl_shadow,
                    selectColor,
                    noSelectColor,
                    blendController = ShadowController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    ),
                ),
                BlendCtlBean(
                    R.drawable.icon_shape,
                    R.string.graft_btn_ctl_shape,
                    selectColor,
                    noSelectColor,
                    blendController = NewShapeFillController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    ),
                ),
                BlendCtlBean(
                    R.drawable.icon_group,
                    R.string.graft_btn_ctl_combine,
                    selectColor,
                    noSelectColor,
                    blendController = GraftGroupController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    com.ralsato.common_ui.R.drawable.help_me,
                    com.ralsato.common_ui.R.string.label_help,
                    selectColor,
                    selectColor,
                    blendController = HelpMeController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_ctl_alpha,
                    R.string.graft_btn_ctl_alpha,
                    selectColor,
                    selectColor,
                    blendController = GraftAlphaController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    ),
                ),
                BlendCtlBean(
                    R.drawable.icon_ctl_mosaic,
                    R.string.graft_btn_ctl_mosaic,
                    selectColor,
                    selectColor,
                    blendController = MosaicController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_ctl_edge_feathering,
                    R.string.graft_btn_ctl_edge_feathering,
                    selectColor,
                    selectColor,
                    blendController = GraftEdgeFeatheringController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_ctl_round_corner,
                    R.string.graft_btn_ctl_round_corner,
                    selectColor,
                    selectColor,
                    blendController = GraftRoundCornerController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_liquify,
                    R.string.graft_btn_ctl_liquify,
                    selectColor,
                    noSelectColor,
                    blendController = LiquefyController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_clone,
                    R.string.graft_btn_ctl_clone,
                    selectColor,
                    noSelectColor,
                    blendController = CloneController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_free_deformation,
                    R.string.graft_btn_ctl_free_deformation,
                    selectColor,
                    noSelectColor,
                    blendController = FreeDeformationController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
                BlendCtlBean(
                    R.drawable.icon_watermark,
                    R.string.label_watermark_plus,
                    selectColor,
                    noSelectColor,
                    blendController = WatermarkController(
                        _mActivity,
                        rootLayout,
                        binding.graftControllerIncludeLayout,
                        binding.blendView,
                        showAnimation,
                        hideAnimation,
                        onVisibleChange,
                        onPanelChange,
                    )
                ),
            )
        }
        // At this point the adapter is empty and lastSelectMode is MODE_0, so setMode takes its
        // first-fill path. scrollOnAttach is still false, so no scroll is scheduled.
        setMode(ModeAnnotation.MODE_0)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Set after the base call, so only setMode calls made after attachment schedule the
        // delayed scroll; init's call does not.
        scrollOnAttach = true
    }

    /**
     * Clears the cached icon of every bean in items, not just the displayed ones, so beans hidden
     * by the current mode are rebuilt with the new theme's tint when a later mode shows them. The
     * cache is cleared before the base call so that convert finds null on its next bind.
     */
    override fun onDarkModeChanged(isDark: Boolean) {
        for (mutableItem in items) {
            mutableItem.drawable = null
        }
        super.onDarkModeChanged(isDark)
    }

    /**
     * Clears a bean's new-feature badge before the base click handling runs. Beans without
     * newFeatureFlag go straight to the base call.
     */
    override fun setOnItemClick(v: View, position: Int) {
        val blendCtlBean = data[position]
        if (blendCtlBean.newFeatureFlag) {
            // The erase-open badge depends on GraftPreferences.isFirstErase, so that flag is
            // cleared here. The true payload routes the rebind to the payload overload of convert.
            // This bean then also goes through the non-Mask branch below.
            if (blendCtlBean.blendController is EraseOpenController) {
                GraftPreferences.setFirstErase(false)
                notifyItemChanged(position, true)
            }

            // The Mask bean keeps newFeatureFlag set: its badge and bubble depend only on
            // isMaskClick. A full rebind without a payload is used so that convert also runs the
            // bubble logic again.
            if (blendCtlBean.blendController is MaskController) {
                if (!AppSettings().isMaskClick()) {
                    AppSettings().enableMaskClick()
                    notifyItemChanged(position)
                }
            } else {
                // The cleared flag is stored under the controller's canonical class name, and
                // convert reads the same key with a default of true, so the badge stays hidden on
                // later binds. Beans whose controllers share a class, such as the two
                // TemplateController entries at ID_14 and ID_18, share one key.
                blendCtlBean.newFeatureFlag = false
                AppSettings().storage.encode(blendCtlBean.blendController.javaClass.canonicalName, false)
                notifyItemChanged(position, true)
            }
        }

        // Runs after the badge state is updated, so whatever the base click does already sees the
        // cleared flag.
        super.setOnItemClick(v, position)
    }

    /**
     * At most one tooltip exists at a time, anchored on the itemImg of the row bound to the bean
     * that carries a bubble. A null value lets convert build a new one on the next bind.
     */
    private var tooltip: ViewTooltip? = null

    /**
     * Hides the current tooltip at once. The reference is kept, so convert does not build a second
     * tooltip.
     */
    fun hideTooltipNow() {
        tooltip?.hideNow()
    }

    /**
     * Scrolls to the first row and tears the tooltip down completely. Setting it to null makes the
     * next bind of the bubble bean create a fresh one against whichever holder shows it.
     */
    fun resetTooltip() {
        recyclerView.scrollToPosition(0)
        tooltip?.dismiss()
        tooltip?.remove()
        tooltip = null
    }

    override fun onViewRecycled(holder: BaseDataBindingHolder<GraftItemGraftBottomCtlBinding>) {
        super.onViewRecycled(holder)
        // A recycled holder is about to show another bean, so a tooltip still anchored to its
        // image would point at the wrong tool. It is dropped so the bubble bean's next bind
        // rebuilds it.
        if (holder.dataBinding?.itemImg == tooltip?.anchorView()) {
            tooltip?.remove()
            tooltip = null
        }
    }

    /**
     * Changes the displayed tools to the id list of mode by editing rows in place rather than
     * replacing all data. Calling it with the current mode only rebinds the rows.
     */
    fun setMode(mode: Int) {
        // The mode is passed to BaseBlendController.setCount before any row changes, so binds
        // triggered below already run after that call.
        BaseBlendController.setCount(mode)

        // This is the first-fill path, taken only while the strip is empty and no other mode has
        // been recorded. It appends the default beans in list order.
        if (itemCount == 0 && lastSelectMode == ModeAnnotation.MODE_0) {
            for (toolId in defaultModeIds) {
                addData(items[toolId])
            }
            // On this path the default list is added whatever mode is passed in, but mode is still
            // recorded as the last mode. updateFlipLabel is not called here.
            lastSelectMode = mode
            return
        }

        // Each branch picks the list of the mode being left (lastItems) and the list of the mode
        // being entered (currentSelectMode).
        var currentSelectMode: Array<Int>? = null
        var lastItems: Array<Int>? = null
        when (mode) {
            ModeAnnotation.MODE_0 -> {
                if (lastSelectMode == ModeAnnotation.MODE_1) {
                    lastItems = modeOneIds
                } else if (lastSelectMode == ModeAnnotation.MODE_2) {
                    lastItems = modeTwoIds
                } else {
                    // When the requested mode equals lastSelectMode, only a full rebind happens.
                    // There is no diff and no scroll, and lastSelectMode stays the same.
                    notifyDataSetChanged()
                    return
                }
                currentSelectMode = defaultModeIds
            }
            ModeAnnotation.MODE_1 -> {
                if (lastSelectMode == ModeAnnotation.MODE_0) {
                    lastItems = defaultModeIds
                } else if (lastSelectMode == ModeAnnotation.MODE_2) {
                    lastItems = modeTwoIds
                } else {
                    notifyDataSetChanged()
                    return
                }
                currentSelectMode = modeOneIds
            }
            ModeAnnotation.MODE_2 -> {
                if (lastSelectMode == ModeAnnotation.MODE_1) {
                    lastItems = modeOneIds
                } else if (lastSelectMode == ModeAnnotation.MODE_0) {
                    lastItems = defaultModeIds
                } else {
                    notifyDataSetChanged()
                    return
                }
                currentSelectMode = modeTwoIds
            }
        }
        Log.e("blend", "-----------current select mode value = $mode，"
                + " lase select value = $lastSelectMode")
        if (currentSelectMode != null && lastItems != null) {
            // Compares the old and new lists index by index. Going from MODE_0 to MODE_1, index 0
            // holds ID_17 but needs ID_3, so its row is replaced, while indices 5 and 6 hold ID_32
            // and ID_33 in both lists and are only rebound.
            for (i in currentSelectMode.indices) {
                // Runs before the row at i is rebuilt or rebound, so a changed title on the ID_16
                // bean is picked up by that bind.
                updateFlipLabel(currentSelectMode[i], mode)
                if (i < lastItems.size) {
                    if (lastItems[i] != currentSelectMode[i]) {
                        // Removing and then inserting at the same index keeps adapter position i
                        // in step with the new list, so the comparisons for later indices still
                        // line up one to one.
                        removeAt(i)
                        addData(i, items[currentSelectMode[i]])
                    } else {
                        // The same bean stays at this row. It is rebound so that state changed
                        // elsewhere, such as the ID_16 title, is redrawn.
                        notifyItemChanged(i)
                    }
                } else {
                    // The new list is longer than the old one: going from MODE_0 (18) to MODE_1
                    // (34), indices 18 to 33 are appended in order.
                    addData(items[currentSelectMode[i]])
                }
            }

            // Drop the items left over from a longer previous mode list
            var pos = itemCount
            if (currentSelectMode.size <= pos) {
                // Removes rows from the end backwards, so lower positions never shift while the
                // loop runs. Going from MODE_1 to MODE_0, 34 rows shrink to 18, leaving positions
                // 0 to 17.
                while (true) {
                    removeAt(pos)
                    if (pos != currentSelectMode.size) {
                        pos--
                    } else {
                        break
                    }
                }
            }
        }
        Log.e("blend", "-----------current select mode value = $mode"
                + "  end")

        // The post gives the row changes 300 ms to settle before scrolling back to the first tool.
        // It only applies once the adapter has been attached.
        if (scrollOnAttach){
            recyclerView.postDelayed({
                recyclerView.scrollToPosition(0)
            }, 300)
        }

        // Besides the first-fill path, this is the only place the mode is recorded. The early
        // returns above leave it unchanged.
        lastSelectMode = mode
    }

    /**
     * Changes the title of the ID_16 bean: MODE_2 gets the background rotate-and-flip label and
     * any other mode the foreground flip label. Other ids are ignored. The default list has no
     * ID_16 and the first fill skips this call, so the bean keeps the title it was built with
     * until MODE_1 or MODE_2 is first set.
     */
    fun updateFlipLabel(id: Int, mode: Int) {
        if (id == ToolId.ID_16) {
            val blendCtlBean = items[id]
            if (mode == ModeAnnotation.MODE_2) {
                blendCtlBean.title = R.string.graft_btn_ctl_bg_rotate_flip
                return
            }
            blendCtlBean.title = R.string.graft_btn_ctl_fg_flip
        }
    }

    /**
     * Builds a bean like the built-in shape entry, but each call creates a new
     * NewShapeFillController wired to the same callbacks. The bean is neither stored in items nor
     * added to the adapter.
     */
    fun createShapeItem(): BlendCtlBean {
        return BlendCtlBean(
            R.drawable.icon_shape,
            R.string.graft_btn_ctl_shape,
            selectColor,
            noSelectColor,
            blendController = NewShapeFillController(
                _mActivity,
                rootLayout,
                binding.graftControllerIncludeLayout,
                binding.blendView,
                showAnimation,
                hideAnimation,
                onVisibleChange,
                onPanelChange,
            ),
        )
    }

    /**
     * Returns the strip position of id under the current mode, or -1 when that mode's list lacks
     * it. In MODE_0, ID_1 gives 1 and ID_3 gives -1. This matches the adapter position only while
     * the data is in step with lastSelectMode.
     */
    fun indexOfModeItem(id: Int): Int {
        return when (lastSelectMode) {
            ModeAnnotation.MODE_0 -> {
                defaultModeIds.indexOf(id)
            }
            ModeAnnotation.MODE_1 -> {
                modeOneIds.indexOf(id)
            }
            ModeAnnotation.MODE_2 -> {
                modeTwoIds.indexOf(id)
            }
            else -> {
                // Any unknown mode value maps to position 0.
                0
            }
        }
    }

    /**
     * This is the inverse of indexOfModeItem: in MODE_1, position 0 gives ID_3. A position past
     * the current list's size throws ArrayIndexOutOfBoundsException, and any unknown mode value
     * returns 0.
     */
    fun idAtPosition(position: Int): Int {
        return when (lastSelectMode) {
            ModeAnnotation.MODE_0 -> {
                defaultModeIds[position]
            }
            ModeAnnotation.MODE_1 -> {
                modeOneIds[position]
            }

            ModeAnnotation.MODE_2 -> {
                modeTwoIds[position]
            }
            else -> {
                0
            }
        }
    }

    /**
     * Performs a full bind: it caches icons if needed, manages the bubble tooltip, binds the bean
     * and sets the new-feature badge. Binds that carry a payload go to the overload below instead.
     */
    override fun convert(holder: BaseDataBindingHolder<GraftItemGraftBottomCtlBinding>, item: BlendCtlBean) {
        val dataBinding = holder.dataBinding
        if (dataBinding != null) {
            // Icons are built once per bean and kept on the bean, so rows rebound later or under
            // another mode reuse them until onDarkModeChanged clears the cache.
            if (item.drawable == null) {
                item.let {
                    dataBinding.itemImg.let { img ->
                        if(it.drawableResId == com.ralsato.common_ui.R.drawable.help_me) {
                            // The help icon is loaded as it is, without a tint; every other icon
                            // is tinted with the bean's tintColor.
                            img.src = img.loadDrawable(it.drawableResId)
                        }else{
                            img.setSrcResIdAndTint(it.drawableResId, it.tintColor)
                        }
                        // Both the normal and the disabled drawable are stored on the bean, so the
                        // bound view model can switch between them without reloading resources.
                        it.drawable = img.srcDraw
                        img.setNotEnabledResId(it.drawableResId)
                        img.notEnabledTint = ContextCompat.getColor(context, it.tintEnabledColor)
                        it.altDrawable = img.notEnabledDraw
                    }
                }
            }

            // The bubble appears only for a bean that has both showBubbleFlag and a bubble, and
            // only until the mask tool has been clicked.
            if (item.showBubbleFlag && item.bubble != null && !AppSettings().isMaskClick()) {
                if (tooltip == null) {
                    // Inside this block, binding is the bubble's own layout and hides the activity
                    // binding field of the same name.
                    val binding = BubbleMultipleChoiceBinding.inflate(_mActivity.layoutInflater)
                    // The tooltip is anchored on this row's image and drawn inside the
                    // RecyclerView. autoHide(false, 2000) is passed, so it is not hidden
                    // automatically.
                    tooltip = ViewTooltip.on(_mActivity, dataBinding.itemImg)
                        .customView(binding.root)
                        .arrowWidth(25)
                        .arrowHeight(20)
                        .margin(40)
                        .autoHide(false, 2000)
                        .backgroundColor(
                            DrawUtils.getColorRes(
                                _mActivity,
                                com.ralsato.common_ui.R.color.white
                            )
                        )
                        .cornerRadius(5)
                        .position(ViewTooltip.Position.TOP)
                        .textSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        .textColor(Color.BLACK)
                        .shadow(true)
                        .parentView(recyclerView)
                        .onDismiss {
                            // The tooltip may have been rebuilt for another holder since this
                            // listener was attached, so it is hidden only when it still points at
                            // this image.
                            if (tooltip?.anchorView() == dataBinding.itemImg) {
                                tooltip?.hide()
                            }
                        }
                    binding.message.text =
                        item.bubble?.run { _mActivity.resources.getString(resId) }
                    // Dismissing the bubble counts as clicking the mask tool, so this bubble and
                    // the mask badge stay hidden on later binds.
                    binding.cancel.setOnClickListener {
                        AppSettings().enableMaskClick()
                        tooltip?.remove()
                        tooltip = null
                    }
                } else{
                    // A tooltip already exists; when it is anchored on this same image, the rebind
                    // hides it.
                    if (tooltip?.anchorView() == dataBinding.itemImg) {
                        tooltip?.hide()
                    }
                }
            }

            dataBinding.viewModel = item
            // Rows whose controller reports canHide() as true get a non-clickable root.
            dataBinding.root.isClickable = !item.blendController.canHide()

            // Each kind of bean takes its badge from a different source: EraseOpen uses the
            // first-erase preference, Mask uses the mask-click setting, and all others use a
            // per-class stored flag.
            if (item.newFeatureFlag) {
                if (item.blendController is EraseOpenController) {
                    dataBinding.newFunctionInform.visibility =
                        if (GraftPreferences.isFirstErase()) View.VISIBLE else View.GONE
                } else if (item.blendController is MaskController) {
                    dataBinding.newFunctionInform.visibility =
                        if (AppSettings().isMaskClick()) View.GONE else View.VISIBLE
                } else {
                    // The stored flag is read with a default of true and written back into the
                    // bean, so the payload overload and later clicks see the same value.
                    item.newFeatureFlag = AppSettings().storage.decodeBool(item.blendController.javaClass.canonicalName, true)
                    dataBinding.newFunctionInform.visibility =
                        if (item.newFeatureFlag) View.VISIBLE else View.GONE
                }
            } else {
                // Beans without newFeatureFlag never show the badge.
                dataBinding.newFunctionInform.visibility = View.GONE
            }
        }
    }

    /**
     * Handles the rebinds requested with a payload in setOnItemClick. It only refreshes the badge
     * from newFeatureFlag and leaves the icon, tooltip, view model and clickable state untouched.
     */
    override fun convert(holder: BaseDataBindingHolder<GraftItemGraftBottomCtlBinding>, item: BlendCtlBean,payloads: List<Any>) {
        val dataBinding = holder.dataBinding
        if (dataBinding != null) {
            dataBinding.newFunctionInform.visibility = if (item.newFeatureFlag) View.VISIBLE else View.GONE
        }
    }
}
