/*
 * Maps the range-erase control layout into a 12-slot view array, applies dark-mode colors, and
 * sends help-image clicks to the range-erase controller. invalidateAll sets bit 0x4, and only that
 * bit makes executeBindings pick colors and attach the shared click listener.
 * setRangEraseController sets 0x2, notifies observers and asks for a rebind, but executeBindings
 * tests only 0x4, so that pass changes no view. A click goes through ClickListener with source id
 * 1 to _internalCallbackOnClick, which reads whatever controller is stored at click time.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

import com.ralsato.cutout.R;

import callback.ClickListener;

public class CtlRangEraseBindingImpl extends CtlRangEraseBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Root is 0, the six views bound in executeBindings are 1 to 6, and these id-only views
        // are 7 to 11, so 11 is the highest index and 12 slots are mapped.
        sViewsWithIds.put(R.id.isb_remove_white_edge, 7);
        sViewsWithIds.put(R.id.isb_tolerance, 8);
        sViewsWithIds.put(R.id.isb_bgAlpha, 9);
        sViewsWithIds.put(R.id.tv_erase, 10);
        sViewsWithIds.put(R.id.tv_recover, 11);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and reused on every pass that attaches it.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public CtlRangEraseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public CtlRangEraseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Views are held in fields now, so the tags used to find them while mapping are reset to
        // null.
        this.background.setTag(null);
        this.constraintLayout.setTag(null);
        this.helpImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bgAlphaText.setTag(null);
        this.removeWhiteEdgeText.setTag(null);
        this.toleranceText.setTag(null);
        setRootTag(root);
        // Source id 1 is what ClickListener reports back to _internalCallbackOnClick; the listener
        // exists before invalidateAll asks for the first pass that attaches it to helpImage.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops a pending 0x2, which executeBindings would
                // ignore anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids come from CutoutToolIds: TOOL_16 goes to the hue-erase setter, TOOL_14 to the
        // range-erase one, and any other id returns false. A value of the wrong type for a matched
        // id throws ClassCastException.
        boolean variableSet = true;
            if (com.ralsato.cutout.CutoutToolIds.TOOL_16 == variableId) {
                setHueEraseController((com.ralsato.cutout.controller.HueEraseController) variable);
            }
            else if (com.ralsato.cutout.CutoutToolIds.TOOL_14 == variableId) {
                setRangEraseController((com.ralsato.cutout.controller.RangEraseController) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setRangEraseController(@Nullable com.ralsato.cutout.controller.RangEraseController RangEraseController) {
        // The click handler reads this field directly, so the new controller takes effect on the
        // next click even though executeBindings never reads it.
        this.rangEraseController = RangEraseController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ralsato.cutout.CutoutToolIds.TOOL_14);
        super.requestRebind();
    }
    @Override
    public void setHueEraseController(@Nullable com.ralsato.cutout.controller.HueEraseController HueEraseController) {
        // Only stores the reference: no dirty bit, notification or rebind follows.
        this.hueEraseController = HueEraseController;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so a setter call made during the updates below
            // marks its bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int curDrakmodeBgRes=0;
        int curDrakmodeBgRes1=0;
        int curDrakmodeTextColor=0;
        // Flags 0x4 from invalidateAll choose and apply the resources; flags of only 0x2, from
        // setRangEraseController, skip both blocks.
        if ((dirtyFlags & 0x4L) != 0) {

                curDrakmodeBgRes1 = R.color.cutout_translucent_bg_color;
                curDrakmodeBgRes = com.ralsato.material.R.color.main_bg_color_white;
                curDrakmodeTextColor = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The outer background view takes the translucent color and the inner constraintLayout
            // the white main background.
            DarkModeBindings.bindDarkBgColor(this.background, curDrakmodeBgRes1);
            DarkModeBindings.bindDarkBgColor(this.constraintLayout, curDrakmodeBgRes);
            this.helpImage.setOnClickListener(mCallback1);
            DarkModeBindings.bindDarkTextColor(this.bgAlphaText, curDrakmodeTextColor);
            DarkModeBindings.bindDarkTextColor(this.removeWhiteEdgeText, curDrakmodeTextColor);
            DarkModeBindings.bindDarkTextColor(this.toleranceText, curDrakmodeTextColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading the field once into a local means the null check and the call see the same
        // object; sourceId is not checked because mCallback1 is the only ClickListener created.
        com.ralsato.cutout.controller.RangEraseController rangEraseController = this.rangEraseController;
        boolean rangEraseControllerJavaLangObjectNull = false;

        rangEraseControllerJavaLangObjectNull = (rangEraseController) != (null);
        // With no controller stored, a help-image click does nothing.
        if (rangEraseControllerJavaLangObjectNull) {

            rangEraseController.sendInstaAlphaMode();
        }
    }
    // pending rebind flags; all bits set until the first executeBindings
    public long mDirtyFlags = 0xffffffffffffffffL;
}
