/*
 * Routes every blend-mode operation on a layer to one of two strategies, chosen once from the
 * running SDK level. From Android Q up, the layer's mode is kept as android.graphics.BlendMode in
 * its blendMode field. Below Q it is kept as PorterDuff.Mode in porterDuffMode and reaches the
 * Paint through an xfermode. The public extension functions on BitmapLayerDelegate, GraftDraft and
 * Paint forward straight to the lazily built strategy, so callers never branch on the version.
 * Drafts persist a mode as two ints: blendMode holds a platform enum ordinal and mode holds a
 * PorterDuffModeMapper code, with -1 meaning unset in both.
 */
package com.ralsato.graft.utils

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.BlendMode
import com.ralsato.common_utils.PorterDuffModeMapper
import com.ralsato.graft.R
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft

/**
 * All layer state lives in the delegates, drafts and holders passed in; the only state kept here
 * is the strategy chosen on first use.
 */
object BlendModeRouter {

    // 按系统版本选择的混合模式处理策略
    private interface BlendStrategy {
        fun applyToPaint(delegate: BitmapLayerDelegate, paint: Paint)
        /**
         * Each implementation compares only its own delegate field against its own draft int, so
         * the two strategies can judge the same draft differently.
         */
        fun matchesDraft(delegate: BitmapLayerDelegate, draft: GraftDraft?): Boolean
        fun copyBlendMode(from: BitmapLayerDelegate, to: BitmapLayerDelegate)
        fun setBlendMode(delegate: BitmapLayerDelegate, mode: BlendMode?)
        fun loadFromDraft(delegate: BitmapLayerDelegate, draft: GraftDraft)
        fun saveToDraft(graftDraft: GraftDraft, delegate: BitmapLayerDelegate)
        fun applyBlendToPaint(paint: Paint, holder: BlendModeHolder?)
        fun equalsMode(delegate: BitmapLayerDelegate, mode: BlendMode?): Boolean
    }

    /**
     * Treats delegate.blendMode as the source of truth and reads porterDuffMode only as a fallback
     * when applying to a paint.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private class Api29Strategy : BlendStrategy {

        override fun applyToPaint(
            delegate: BitmapLayerDelegate,
            paint: Paint
        ) {
            // A set blendMode takes priority over porterDuffMode.
            if (delegate.blendMode != null) {
                paint.blendMode = delegate.blendMode
                return
            }
            // A layer carrying only a legacy mode is converted once, and the result is written
            // back into delegate.blendMode, so this call mutates the delegate. When both fields
            // are null, the paint keeps whatever blend mode it already had.
            if (delegate.porterDuffMode != null) {
                delegate.blendMode = delegate.porterDuffMode?.toBlendMode()
                paint.blendMode = delegate.blendMode
            }
        }

        override fun matchesDraft(delegate: BitmapLayerDelegate, draft: GraftDraft?): Boolean {
            // A draft with blendMode 5 matches only a delegate whose blendMode ordinal is 5. A
            // null draft, or one with blendMode -1, matches only a delegate with no blendMode,
            // even if that draft has a legacy mode set.
            if (draft != null && draft.blendMode != -1) {
                return delegate.blendMode?.ordinal == draft.blendMode
            }
            return delegate.blendMode == null
        }

        override fun copyBlendMode(from: BitmapLayerDelegate, to: BitmapLayerDelegate) {
            to.blendMode = from.blendMode
        }

        override fun setBlendMode(
            delegate: BitmapLayerDelegate,
            mode: BlendMode?
        ) {
            // Clearing resets both fields; otherwise applyToPaint would rebuild blendMode from a
            // leftover porterDuffMode.
            if (mode == null) {
                delegate.porterDuffMode = null
                delegate.blendMode = null
                return
            }
            // A previous porterDuffMode is kept, but applyToPaint ignores it while blendMode is
            // non-null.
            delegate.blendMode = fromComposeMode(mode)
        }

        override fun loadFromDraft(
            delegate: BitmapLayerDelegate,
            draft: GraftDraft
        ) {
            // A draft with only a legacy mode, for example mode set and blendMode -1, is upgraded
            // through the mapper. If the mapper does not recognise the code, the layer gets no
            // mode.
            if (draft.mode != -1 && draft.blendMode == -1) {
                val legacy = PorterDuffModeMapper.fromInt(draft.mode)
                delegate.blendMode = if (legacy != null) legacy.toBlendMode() else null
                return
            }
            // getOrNull turns -1, or any index beyond the enum, into null rather than throwing.
            // porterDuffMode is not touched.
            delegate.blendMode = android.graphics.BlendMode.values().getOrNull(draft.blendMode)
        }

        /**
         * The stored int is an enum ordinal, which matchesDraft compares and loadFromDraft indexes
         * back through values(), so both depend on the same enum order.
         */
        override fun saveToDraft(
            graftDraft: GraftDraft,
            delegate: BitmapLayerDelegate
        ) {
            // draft.blendMode is written; draft.mode is cleared when the layer has no mode.
            graftDraft.blendMode = delegate.blendMode?.ordinal ?: -1
            // When blendMode is set, draft.mode keeps whatever value it already had.
            if (delegate.blendMode == null) graftDraft.mode = -1
        }

        override fun applyBlendToPaint(paint: Paint, holder: BlendModeHolder?) {
            // A null holder, or a holder whose mode converts to nothing, clears the paint's blend
            // mode.
            paint.blendMode = holder?.blendMode?.let { fromComposeMode(it) }
        }

        override fun equalsMode(
            delegate: BitmapLayerDelegate,
            mode: BlendMode?
        ): Boolean {
            // Two null modes are equal; a null on only one side is unequal.
            if (mode == null)
                return delegate.blendMode == null
            if (delegate.blendMode == null)
                return false
            return delegate.blendMode == fromComposeMode(mode)
        }

        /**
         * Maps Compose modes one-to-one onto the platform enum.
         */
        private fun fromComposeMode(mode: BlendMode): android.graphics.BlendMode =
            when (mode) {
                BlendMode.Clear -> android.graphics.BlendMode.CLEAR
                BlendMode.Src -> android.graphics.BlendMode.SRC
                BlendMode.Dst -> android.graphics.BlendMode.DST
                BlendMode.SrcOver -> android.graphics.BlendMode.SRC_OVER
                BlendMode.DstOver -> android.graphics.BlendMode.DST_OVER
                BlendMode.SrcIn -> android.graphics.BlendMode.SRC_IN
                BlendMode.DstIn -> android.graphics.BlendMode.DST_IN
                BlendMode.SrcOut -> android.graphics.BlendMode.SRC_OUT
                BlendMode.DstOut -> android.graphics.BlendMode.DST_OUT
                BlendMode.SrcAtop -> android.graphics.BlendMode.SRC_ATOP
                BlendMode.DstAtop -> android.graphics.BlendMode.DST_ATOP
                BlendMode.Xor -> android.graphics.BlendMode.XOR
                BlendMode.Plus -> android.graphics.BlendMode.PLUS
                BlendMode.Modulate -> android.graphics.BlendMode.MODULATE
                BlendMode.Screen -> android.graphics.BlendMode.SCREEN
                BlendMode.Overlay -> android.graphics.BlendMode.OVERLAY
                BlendMode.Darken -> android.graphics.BlendMode.DARKEN
                BlendMode.Lighten -> android.graphics.BlendMode.LIGHTEN
                BlendMode.ColorDodge -> android.graphics.BlendMode.COLOR_DODGE
                BlendMode.ColorBurn -> android.graphics.BlendMode.COLOR_BURN
                BlendMode.Hardlight -> android.graphics.BlendMode.HARD_LIGHT
                BlendMode.Softlight -> android.graphics.BlendMode.SOFT_LIGHT
                BlendMode.Difference -> android.graphics.BlendMode.DIFFERENCE
                BlendMode.Exclusion -> android.graphics.BlendMode.EXCLUSION
                BlendMode.Multiply -> android.graphics.BlendMode.MULTIPLY
                BlendMode.Hue -> android.graphics.BlendMode.HUE
                BlendMode.Saturation -> android.graphics.BlendMode.SATURATION
                BlendMode.Color -> android.graphics.BlendMode.COLOR
                BlendMode.Luminosity -> android.graphics.BlendMode.LUMINOSITY
                else -> android.graphics.BlendMode.SRC_OVER
            }
    }

    /**
     * Keeps the layer's mode in porterDuffMode and persists it only through draft.mode.
     */
    private class LegacyStrategy : BlendStrategy {

        override fun applyToPaint(
            delegate: BitmapLayerDelegate,
            paint: Paint
        ) {
            // Copies the delegate's xfermode as it stands; porterDuffMode is not read here.
            paint.xfermode = delegate.xfermode
        }

        override fun matchesDraft(delegate: BitmapLayerDelegate, draft: GraftDraft?): Boolean {
            // With a legacy code in the draft, a delegate with no mode fails at once; otherwise
            // both sides are compared as mapper ints.
            if (draft != null && draft.mode != -1) {
                val mode = delegate.porterDuffMode ?: return false
                return PorterDuffModeMapper.toInt(mode) == draft.mode
            }
            return delegate.porterDuffMode == null
        }

        override fun copyBlendMode(from: BitmapLayerDelegate, to: BitmapLayerDelegate) {
            to.porterDuffMode = from.porterDuffMode
        }

        override fun setBlendMode(
            delegate: BitmapLayerDelegate,
            mode: BlendMode?
        ) {
            // Null clears the mode; an unmatched Compose mode becomes SRC_OVER through
            // fromComposeMode.
            delegate.porterDuffMode = mode?.let { fromComposeMode(it) }
        }

        override fun loadFromDraft(
            delegate: BitmapLayerDelegate,
            draft: GraftDraft
        ) {
            // draft.blendMode is ignored here, so a draft holding only a platform ordinal loads as
            // no mode.
            if (draft.mode != -1) {
                delegate.porterDuffMode = PorterDuffModeMapper.fromInt(
                    draft.mode
                )
            } else {
                delegate.porterDuffMode = null
            }
        }

        override fun saveToDraft(
            graftDraft: GraftDraft,
            delegate: BitmapLayerDelegate
        ) {
            // Writes only draft.mode and leaves draft.blendMode untouched.
            graftDraft.mode = delegate.porterDuffMode?.let {
                PorterDuffModeMapper.toInt(it)
            } ?: -1
        }

        override fun applyBlendToPaint(paint: Paint, holder: BlendModeHolder?) {
            // A null holder clears the paint's xfermode.
            if (holder == null) {
                paint.xfermode = null
                return
            }
            // The xfermode is built on first use and cached on the holder. Later calls reuse that
            // object as it is, without re-reading holder.blendMode.
            if (holder.xfermode == null)
                holder.xfermode = PorterDuffXfermode(fromComposeMode(holder.blendMode))
            paint.xfermode = holder.xfermode
        }

        override fun equalsMode(
            delegate: BitmapLayerDelegate,
            mode: BlendMode?
        ): Boolean {
            if (mode == null)
                return delegate.porterDuffMode == null
            if (delegate.porterDuffMode == null)
                return false
            return delegate.porterDuffMode == fromComposeMode(mode)
        }

        /**
         * Covers only the modes PorterDuff can express.
         */
        private fun fromComposeMode(mode: BlendMode): PorterDuff.Mode =
            when (mode) {
                BlendMode.Clear -> PorterDuff.Mode.CLEAR
                BlendMode.Src -> PorterDuff.Mode.SRC
                BlendMode.Dst -> PorterDuff.Mode.DST
                BlendMode.SrcOver -> PorterDuff.Mode.SRC_OVER
                BlendMode.DstOver -> PorterDuff.Mode.DST_OVER
                BlendMode.SrcIn -> PorterDuff.Mode.SRC_IN
                BlendMode.DstIn -> PorterDuff.Mode.DST_IN
                BlendMode.SrcOut -> PorterDuff.Mode.SRC_OUT
                BlendMode.DstOut -> PorterDuff.Mode.DST_OUT
                BlendMode.SrcAtop -> PorterDuff.Mode.SRC_ATOP
                BlendMode.DstAtop -> PorterDuff.Mode.DST_ATOP
                BlendMode.Xor -> PorterDuff.Mode.XOR
                BlendMode.Plus -> PorterDuff.Mode.ADD
                BlendMode.Screen -> PorterDuff.Mode.SCREEN
                BlendMode.Overlay -> PorterDuff.Mode.OVERLAY
                BlendMode.Darken -> PorterDuff.Mode.DARKEN
                BlendMode.Lighten -> PorterDuff.Mode.LIGHTEN
                // Compose Multiply has no branch here, and like ColorDodge, Hue and the other
                // advanced modes it falls to SRC_OVER. Only Modulate reaches PorterDuff MULTIPLY.
                BlendMode.Modulate -> PorterDuff.Mode.MULTIPLY
                else -> PorterDuff.Mode.SRC_OVER
            }
    }

    /**
     * by lazy defaults to synchronized initialisation, so one strategy instance serves the
     * process.
     */
    private val strategy: BlendStrategy by lazy { createStrategy() }

    private fun createStrategy(): BlendStrategy {
        // Api29Strategy is constructed only inside this check, which satisfies its RequiresApi
        // annotation.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Strategy()
        } else {
            LegacyStrategy()
        }
    }

    // 将 delegate 的混合模式复制到当前图层
    fun BitmapLayerDelegate.copyBlendMode(delegate: BitmapLayerDelegate) {
        // The receiver is the destination, so the arguments are passed in (from, to) order. Only
        // the active strategy's field is copied: blendMode on Q and up, porterDuffMode below.
        strategy.copyBlendMode(delegate, this)
    }

    /**
     * Being declared inside the object, these extensions are reachable through a member import or
     * inside with(BlendModeRouter).
     */
    fun BitmapLayerDelegate.applyToPaint(paint: Paint) {
        strategy.applyToPaint(this, paint)
    }

    /**
     * The result depends on the SDK level: on Q and up only draft.blendMode is consulted, below Q
     * only draft.mode.
     */
    fun BitmapLayerDelegate.matchesDraft(draft: GraftDraft?): Boolean {
        return strategy.matchesDraft(this, draft)
    }

    fun BitmapLayerDelegate.setComposeBlendMode(mode: BlendMode?) {
        strategy.setBlendMode(this, mode)
    }

    fun BitmapLayerDelegate.loadFromDraft(draft: GraftDraft) {
        strategy.loadFromDraft(this, draft)
    }

    /**
     * The receiver is the draft being written, and the argument is the layer whose mode is read.
     */
    fun GraftDraft.saveToDraft(delegate: BitmapLayerDelegate) {
        strategy.saveToDraft(this, delegate)
    }

    /**
     * On Q and up this assigns Paint.blendMode; below Q it assigns an xfermode. A null holder
     * clears the respective property either way.
     */
    fun Paint.applyBlendToPaint(holder: BlendModeHolder?) {
        strategy.applyBlendToPaint(this, holder)
    }

    fun BitmapLayerDelegate.equalsMode(mode: BlendMode?): Boolean {
        return strategy.equalsMode(this, mode)
    }

    /**
     * Turns a mode-name string resource back into a Compose mode. Any id not listed returns null,
     * which setComposeBlendMode treats as clearing the mode.
     */
    fun modeFromStringRes(@StringRes id: Int): BlendMode? {
        return when (id) {
            R.string.graft_mode_clear -> BlendMode.Clear
            R.string.graft_mode_src -> BlendMode.Src
            R.string.graft_mode_dst -> BlendMode.Dst
            R.string.graft_mode_src_over -> BlendMode.SrcOver
            R.string.graft_mode_dst_over -> BlendMode.DstOver
            R.string.graft_mode_src_in -> BlendMode.SrcIn
            R.string.graft_mode_dst_in -> BlendMode.DstIn
            R.string.graft_mode_src_out -> BlendMode.SrcOut
            R.string.graft_mode_dst_out -> BlendMode.DstOut
            R.string.graft_mode_src_atop -> BlendMode.SrcAtop
            R.string.graft_mode_dst_atop -> BlendMode.DstAtop
            R.string.graft_mode_xor -> BlendMode.Xor
            R.string.graft_mode_darken -> BlendMode.Darken
            R.string.graft_mode_lighten -> BlendMode.Lighten
            R.string.graft_mode_multiply -> BlendMode.Multiply
            R.string.graft_mode_screen -> BlendMode.Screen
            // The add label maps to Plus, which becomes platform PLUS on Q and up, or PorterDuff
            // ADD below.
            R.string.graft_mode_add -> BlendMode.Plus
            R.string.graft_mode_overlay -> BlendMode.Overlay
            // Modulate and Multiply are distinct entries. Below Q only Modulate keeps its meaning,
            // while Multiply draws as SRC_OVER.
            R.string.graft_mode_modulate -> BlendMode.Modulate
            R.string.graft_mode_color_dodge -> BlendMode.ColorDodge
            R.string.graft_mode_color_burn -> BlendMode.ColorBurn
            R.string.graft_mode_hardlight -> BlendMode.Hardlight
            R.string.graft_mode_softlight -> BlendMode.Softlight
            R.string.graft_mode_difference -> BlendMode.Difference
            R.string.graft_mode_exclusion -> BlendMode.Exclusion
            R.string.graft_mode_hue -> BlendMode.Hue
            R.string.graft_mode_saturation -> BlendMode.Saturation
            R.string.graft_mode_color -> BlendMode.Color
            R.string.graft_mode_luminosity -> BlendMode.Luminosity
            else -> null
        }
    }

    /**
     * Covers every PorterDuff.Mode without an else branch. ADD maps to PLUS and MULTIPLY to the
     * platform MODULATE.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun PorterDuff.Mode.toBlendMode(): android.graphics.BlendMode {
        // Called by Api29Strategy when upgrading porterDuffMode or a legacy draft code. A new
        // PorterDuff constant would stop this when from compiling until it gets a branch.
        return when (this) {
            PorterDuff.Mode.CLEAR -> android.graphics.BlendMode.CLEAR
            PorterDuff.Mode.SRC -> android.graphics.BlendMode.SRC
            PorterDuff.Mode.DST -> android.graphics.BlendMode.DST
            PorterDuff.Mode.SRC_OVER -> android.graphics.BlendMode.SRC_OVER
            PorterDuff.Mode.DST_OVER -> android.graphics.BlendMode.DST_OVER
            PorterDuff.Mode.SRC_IN -> android.graphics.BlendMode.SRC_IN
            PorterDuff.Mode.DST_IN -> android.graphics.BlendMode.DST_IN
            PorterDuff.Mode.SRC_OUT -> android.graphics.BlendMode.SRC_OUT
            PorterDuff.Mode.DST_OUT -> android.graphics.BlendMode.DST_OUT
            PorterDuff.Mode.SRC_ATOP -> android.graphics.BlendMode.SRC_ATOP
            PorterDuff.Mode.DST_ATOP -> android.graphics.BlendMode.DST_ATOP
            PorterDuff.Mode.XOR -> android.graphics.BlendMode.XOR
            PorterDuff.Mode.ADD -> android.graphics.BlendMode.PLUS
            PorterDuff.Mode.SCREEN -> android.graphics.BlendMode.SCREEN
            PorterDuff.Mode.OVERLAY -> android.graphics.BlendMode.OVERLAY
            PorterDuff.Mode.DARKEN -> android.graphics.BlendMode.DARKEN
            PorterDuff.Mode.LIGHTEN -> android.graphics.BlendMode.LIGHTEN
            PorterDuff.Mode.MULTIPLY -> android.graphics.BlendMode.MODULATE
        }
    }

    /**
     * The advanced platform modes have no PorterDuff form and return null. MODULATE maps to
     * PorterDuff MULTIPLY, the inverse of toBlendMode for that mode.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun android.graphics.BlendMode.toPorterDuffMode(): PorterDuff.Mode? {
        // The platform MULTIPLY constant has no branch here, so it returns null just like the
        // advanced modes. Only MODULATE comes back as PorterDuff MULTIPLY.
        return when (this) {
            android.graphics.BlendMode.CLEAR -> PorterDuff.Mode.CLEAR
            android.graphics.BlendMode.SRC -> PorterDuff.Mode.SRC
            android.graphics.BlendMode.DST -> PorterDuff.Mode.DST
            android.graphics.BlendMode.SRC_OVER -> PorterDuff.Mode.SRC_OVER
            android.graphics.BlendMode.DST_OVER -> PorterDuff.Mode.DST_OVER
            android.graphics.BlendMode.SRC_IN -> PorterDuff.Mode.SRC_IN
            android.graphics.BlendMode.DST_IN -> PorterDuff.Mode.DST_IN
            android.graphics.BlendMode.SRC_OUT -> PorterDuff.Mode.SRC_OUT
            android.graphics.BlendMode.DST_OUT -> PorterDuff.Mode.DST_OUT
            android.graphics.BlendMode.SRC_ATOP -> PorterDuff.Mode.SRC_ATOP
            android.graphics.BlendMode.DST_ATOP -> PorterDuff.Mode.DST_ATOP
            android.graphics.BlendMode.XOR -> PorterDuff.Mode.XOR
            android.graphics.BlendMode.PLUS -> PorterDuff.Mode.ADD
            android.graphics.BlendMode.SCREEN -> PorterDuff.Mode.SCREEN
            android.graphics.BlendMode.OVERLAY -> PorterDuff.Mode.OVERLAY
            android.graphics.BlendMode.DARKEN -> PorterDuff.Mode.DARKEN
            android.graphics.BlendMode.LIGHTEN -> PorterDuff.Mode.LIGHTEN
            android.graphics.BlendMode.MODULATE -> PorterDuff.Mode.MULTIPLY
            else -> null
        }
    }
}
