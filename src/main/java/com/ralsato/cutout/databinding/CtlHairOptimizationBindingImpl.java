/*
 * Binds the hair optimization layout to a HairOptimizationController by wiring three clickable
 * views to controller actions and applying two dark-mode colors. The constructor creates three
 * ClickListener objects once, each with its own source id. _internalCallbackOnClick reads
 * mController at click time, so swapping the controller never requires rewiring views.
 * executeBindings therefore acts only on the full-refresh flag 0x2, and the flag 0x1 raised by
 * setController leads to a pass that changes nothing on screen.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.HairOptimizationController;

import app.darkmode.DarkModeBindings;

import callback.ClickListener;

public class CtlHairOptimizationBindingImpl extends CtlHairOptimizationBinding implements ClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 12 are found by view id; slots 0 to 5 are found by binding tag and have their
        // tags cleared in the constructor.
        sViewsWithIds.put(R.id.isb_size, 6);
        sViewsWithIds.put(R.id.manual_auto_switch, 7);
        sViewsWithIds.put(R.id.tv_erase, 8);
        sViewsWithIds.put(R.id.tv_sign, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.textview6, 11);
        sViewsWithIds.put(R.id.textView5, 12);
    }
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * The root layout in slot 0 is held only here, because the parent class has no field for it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CtlHairOptimizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of bindings slots, covering indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public CtlHairOptimizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked; the view arguments follow the parent's parameter
        // order, not slot order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            );
        this.background.setTag(null);
        this.help.setTag(null);
        this.ivDelete.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOptimize.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Runs after the callbacks exist, since the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh flag, the only flag executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, including 0x1 from setController, even though the pass that
     * follows will change no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.controller is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.HairOptimizationController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: the flags become 0x1, and because executeBindings checks only 0x2, the pass after
     * this call touches no view; clicks still reach the new controller because they read
     * mController.
     */
    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.HairOptimizationController Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so nothing here triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a flag set during this pass schedules a new
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cutoutMainBg = 0;
        int textSelectColor1 = 0;

        // Both colors are fixed resource ids, looked up only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
                cutoutMainBg = R.color.cutout_main_bg;
                textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.background, cutoutMainBg);
            // Listeners are attached only on a full refresh and never need rewiring, because they
            // do not hold the controller.
            this.help.setOnClickListener(mCallback1);
            this.ivDelete.setOnClickListener(mCallback2);
            this.tvOptimize.setOnClickListener(mCallback3);
            DarkModeBindings.bindDarkTextColor(this.tvSize, textSelectColor1);
        }
    }

    /**
     * Reads mController on every click, so whichever controller is current handles it. With no
     * controller set the click is dropped, and a source id other than 1 to 3 falls through the
     * switch with no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // help
                HairOptimizationController controller = mController;
                if (controller != null) {
                    controller.sendRefineMessage();
                }
                break;
            }
            case 2: {
                // delete
                HairOptimizationController controller = mController;
                if (controller != null) {
                    controller.clearHair();
                }
                break;
            }
            case 3: {
                // optimize
                HairOptimizationController controller = mController;
                if (controller != null) {
                    controller.startOptimizing();
                }
                break;
            }
        }
    }

    /**
     * Its all-ones start value is replaced by invalidateAll in the constructor before any pass
     * runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
