/*
 * Concrete binding for ctl_hue_erase. The constructor receives views by slot index from
 * mapBindings and clears the layout tags on bound views. It creates the click callback, then calls
 * invalidateAll, which sets the full-rebind flag 0x4 and schedules executeBindings. That pass
 * applies dark-mode colour resources and attaches the help-image click listener. A click reaches
 * _internalCallbackOnClick, which calls sendInstaAlphaMode on the RangEraseController current at
 * that moment, if any. mDirtyFlags is read and written only inside synchronized(this).
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.R;

import callback.ClickListener;

import app.darkmode.DarkModeBindings;

/**
 * As a ClickListener.Listener it receives _internalCallbackOnClick for mCallback1, which is built
 * with source id 1.
 */
public class CtlHueEraseBindingImpl extends CtlHueEraseBinding implements ClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that have ids but no binding
        // expressions (slots 5 to 11). Slot 0 is the root, and slots 1 to 4 are the
        // expression-bound views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.isb_remove_white_edge, 5);
        sViewsWithIds.put(R.id.isb_tolerance, 6);
        sViewsWithIds.put(R.id.cl_colour_picker, 7);
        sViewsWithIds.put(R.id.cardView1, 8);
        sViewsWithIds.put(R.id.iv_colour_picker, 9);
        sViewsWithIds.put(R.id.tv_iv_colour_picker, 10);
        sViewsWithIds.put(R.id.magic_auto_switch, 11);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public CtlHueEraseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, slots 0 through 11. Every index cast in the next
        // constructor must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public CtlHueEraseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[5]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[11]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that layout processing put on expression-bound views so they are not
        // taken for binding markers later.
        this.backgroundView.setTag(null);
        this.helpImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.removeWhiteEdgeText.setTag(null);
        this.toleranceText.setTag(null);
        // Stores this binding on the root view so the static bind lookups can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Schedules the first full bind. Until then, views show only their layout-defined state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x4 is the flag that executeBindings tests for each
                // step.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from setRangEraseController, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids come from CutoutToolIds. TOOL_16 routes to the hue controller and TOOL_14 to the
        // range controller. Any other id returns false so the caller knows this layout has no such
        // variable. A wrong object type fails at the cast with ClassCastException.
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

    public void setRangEraseController(@Nullable com.ralsato.cutout.controller.RangEraseController RangEraseController) {
        this.mRangEraseController = RangEraseController;
        synchronized(this) {
            // Sets bit 0x2. executeBindings tests only 0x4, so this change alone updates no view;
            // the new controller takes effect through the click handler, which reads the field on
            // each click.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the TOOL_14 property changed.
        notifyPropertyChanged(com.ralsato.cutout.CutoutToolIds.TOOL_14);
        super.requestRebind();
    }

    public void setHueEraseController(@Nullable com.ralsato.cutout.controller.HueEraseController hueEraseController) {
        // Stores only. It sets no dirty flag, sends no notification and requests no rebind.
        this.mHueEraseController = hueEraseController;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases because the binding tracks no observable fields (count 0), so it always reports
        // no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of 0 are never applied, because both blocks require the same 0x4 bit.
        int androidColorWin = 0;
        int androidColorVal_text_select_color1 = 0;
        if ((dirtyFlags & 0x4L) != 0) {
            // read com.ralsato.material.R.color.main_bg_color_white
            androidColorWin = com.ralsato.material.R.color.main_bg_color_white;
            // read com.ralsato.material.R.color.text_select_color1
            androidColorVal_text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Passes colour resource ids, not resolved colour values. DarkModeBindings gets the
            // raw R.color constants.
            DarkModeBindings.bindDarkBgColor(this.backgroundView, androidColorWin);
            // Attached only on a full rebind, so the listener is set once per invalidateAll.
            this.helpImage.setOnClickListener(mCallback1);
            DarkModeBindings.bindDarkTextColor(this.removeWhiteEdgeText, androidColorVal_text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.toleranceText, androidColorVal_text_select_color1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // rangEraseController != null
        boolean rangEraseControllerJavaLangObjectNull = false;
        // rangEraseController
        com.ralsato.cutout.controller.RangEraseController rangEraseController = mRangEraseController;



        // Reads a local copy of mRangEraseController, so a concurrent setter cannot null the field
        // between this check and the call below. With no controller set, the click does nothing.
        rangEraseControllerJavaLangObjectNull = (rangEraseController) != (null);
        if (rangEraseControllerJavaLangObjectNull) {




            rangEraseController.sendInstaAlphaMode();
        }
    }
    // dirty flag: 0x2 rangEraseController changed, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
