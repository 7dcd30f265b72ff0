/*
 * Binds the round-corner layout: after mapping nine views and clearing tags, it gives the five
 * corner and lock image views one click listener that forwards to the current
 * GraftRoundCornerController, and paints the root background through DarkModeBindings. setVariable
 * and setController feed the controller in, set bit 0x1L and request a rebind; invalidateAll sets
 * bit 0x2L. executeBindings takes the flags under lock, rebuilds the listener when either bit is
 * set and reapplies the background only on bit 0x2L. One RoundCornerClickListener is kept in
 * mOnClickListener and repointed at each new controller.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlRoundCornerBindingImpl extends GraftCtlRoundCornerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title, seek bar and v_hd are listed here, taking slots 6 to 8. The root and the
        // five image views at slots 0 to 5 are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.stv_title, 6);
        sViewsWithIds.put(R.id.isb_graft_radius, 7);
        sViewsWithIds.put(R.id.v_hd, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public RoundCornerClickListener mOnClickListener;

    public GraftCtlRoundCornerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public GraftCtlRoundCornerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot numbers. For example,
        // sivLeftBottom comes from slot 4 and sivLeftTop from slot 2.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sivLeftBottom.setTag(null);
        this.sivLeftTop.setTag(null);
        this.sivLock.setTag(null);
        this.sivRightBottom.setTag(null);
        this.sivRightTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2L, dropping a pending 0x1L. A full pass still rebuilds the
                // listener, since executeBindings tests the mask 0x3L.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the id GraftRequestCodes.CODE_14 is accepted; any other id returns false and leaves
        // the binding unchanged.
        if (GraftRequestCodes.CODE_14 == variableId) {
            setController((com.ralsato.graft.controller.roundcorner.GraftRoundCornerController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.graft.controller.roundcorner.GraftRoundCornerController Controller) {
        // Stored before the flag is raised, so the pass that sees 0x1L reads this controller.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id that setVariable accepts, then requests the rebind.
        notifyPropertyChanged(GraftRequestCodes.CODE_14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one controller even if setController runs
        // meanwhile.
        com.ralsato.graft.controller.roundcorner.GraftRoundCornerController controller = mController;
        int androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white = 0;
        com.ralsato.graft.databinding.GraftCtlRoundCornerBindingImpl.RoundCornerClickListener controllerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null controller the listener local stays null, so the pass below sets
                    // null listeners on all five views. Example: setController(null) raises 0x1L,
                    // 0x1L & 0x3L is nonzero, and each corner and lock view loses its click
                    // handler.
                    if (controller != null) {
                        // the listener instance is reused across rebinds
                        controllerOnClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new RoundCornerClickListener()) : mOnClickListener).setValue(controller));
                    }
        }
        // Only a full invalidation reapplies the background. A controller change alone, with flags
        // 0x1L, skips it.
        if ((dirtyFlags & 0x2L) != 0) {
                androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.sivLeftBottom.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.sivLeftTop.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.sivLock.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.sivRightBottom.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.sivRightTop.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Forwards clicks on the corner buttons to the controller
    public static class RoundCornerClickListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.roundcorner.GraftRoundCornerController value;
        /**
         * Returning null for a null value lets the caller pass the result straight to
         * setOnClickListener and clear the listener.
         */
        public RoundCornerClickListener setValue(com.ralsato.graft.controller.roundcorner.GraftRoundCornerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this listener only from a setValue call with a non-null
            // controller, so value is set whenever a click arrives through it.
            this.value.onViewClick(arg0); 
        }
    }
    // bit 0x1L: controller changed, bit 0x2L: full rebind pending
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
