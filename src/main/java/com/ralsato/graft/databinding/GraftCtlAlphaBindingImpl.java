/*
 * Concrete binding for the alpha panel. It keeps the alpha seek bar's progress in step with the
 * alpha of the current layer exposed by the bound GraftAlphaController, and applies fixed
 * dark-mode colors to the panel's backgrounds and labels. A dirty-flag word drives the cycle:
 * setAlphaController sets 0x2, a change reported by the registered layer observable sets 0x1, and
 * invalidateAll sets 0x4. executeBindings copies and clears the word under the lock and then reads
 * the copy. Only 0x4 reapplies the colors, while any of the three bits re-registers the observable
 * and rebinds the progress.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.GraftLayer;
import com.ralsato.graft.controller.alpha.GraftAlphaController;
import com.ralsato.graft.controller.layer.RenderLayerObservable;

import app.darkmode.DarkModeBindings;

public class GraftCtlAlphaBindingImpl extends GraftCtlAlphaBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression get slots 7 to 12. Slots 0 to 6 hold the views that
        // receive values, 13 slots in all, as passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_alpha, 7);
        sViewsWithIds.put(R.id.iv_subtract, 8);
        sViewsWithIds.put(R.id.isb_graft_gradient_seekbar, 9);
        sViewsWithIds.put(R.id.iv_plus, 10);
        sViewsWithIds.put(R.id.isb_graft_rotate_seekbar, 11);
        sViewsWithIds.put(R.id.isb_graft_alpha_seekbar_gr, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;

    public GraftCtlAlphaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public GraftCtlAlphaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 tracks the current-layer observable, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[12]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[1]
            );
        // Each view cleared here, and each one below, receives a value in executeBindings; views
        // that are only exposed as fields keep their tags.
        this.gradientLayout.setTag(null);
        this.alphaSeekbar.setTag(null);
        this.materialIndicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; together with 0x1 and 0x2 it makes up the 0x7 mask
                // tested in executeBindings.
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
        boolean variableSet = true;
        // Only the alphaController id is handled; any other id returns false, so the caller can
        // tell that this binding does not know the variable.
        if (BR.alphaController == variableId) {
            setAlphaController((GraftAlphaController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlphaController(@Nullable GraftAlphaController LayerCtl) {
        this.mAlphaController = LayerCtl;
        synchronized(this) {
            // ORs in 0x2 so that bits already pending from 0x1 or 0x4 are handled in the same
            // rebind.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear about the new controller before the rebind is scheduled.
        notifyPropertyChanged(BR.alphaController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only tracked field, and the object is the observable registered in
                // executeBindings.
                return onCurrentLayerChanged((RenderLayerObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onCurrentLayerChanged(RenderLayerObservable LayerCtlCurrentLayerObserver, int fieldId) {
        // Only a whole-object change marks the layer dirty; any other field id returns false, and
        // the base class then schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means that a change arriving during this pass
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GraftAlphaController alphaController = mAlphaController;
        GraftLayer currentLayer = null;
        boolean currentLayerIsNull = false;
        int seekbarAlpha = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField currentLayerField = null;
            if (alphaController != null) {
                // With no controller the field stays null, and registering null then drops any
                // earlier listener, so a previous controller's layer stops triggering rebinds.
                currentLayerField = alphaController.getLayerObservable();
            }
            updateRegistration(0, currentLayerField);

            if (currentLayerField != null) {
                // The observable can hold null, and that case takes the 0x10 branch below.
                currentLayer = (GraftLayer) currentLayerField.get();
            }

            currentLayerIsNull = currentLayer == null;
            // 0x10: no current layer, 0x8: read the alpha of the current layer
            if ((dirtyFlags & 0x7L) != 0) {
                if (currentLayerIsNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        int bgColor = 0;
        int textColor = 0;
        int indicatorBg = 0;
        // The color and drawable ids are constants, so they are looked up only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            bgColor = com.ralsato.material.R.color.main_bg_color_white;
            textColor = com.ralsato.material.R.color.text_select_color1;
            indicatorBg = com.ralsato.common_ui.R.drawable.round_indicator_white_bg;
        }

        int layerAlpha = 0;
        // The null check guards getAlpha, although 0x8 is set only when a layer is present.
        if ((dirtyFlags & 0x8L) != 0 && currentLayer != null) {
            layerAlpha = currentLayer.getAlpha();
        }
        // Example: after setAlphaController, dirty is 0x2; if the layer's alpha is 128, 0x8 is
        // set, layerAlpha is 128 and the progress becomes 128. With no layer, seekbarAlpha stays
        // 0.
        if ((dirtyFlags & 0x7L) != 0 && !currentLayerIsNull) {
            seekbarAlpha = layerAlpha;
        }

        if ((dirtyFlags & 0x4L) != 0) {
                // Runs only on a full refresh: the panel and the root get the same background
                // color, and all three labels get the same text color.
                DarkModeBindings.bindDarkBgColor(this.gradientLayout, bgColor);
                DarkModeBindings.bindDarkBgDrawable(this.materialIndicator, indicatorBg);
                DarkModeBindings.bindDarkBgColor(this.mboundView0, bgColor);
                DarkModeBindings.bindDarkTextColor(this.mboundView2, textColor);
                DarkModeBindings.bindDarkTextColor(this.mboundView5, textColor);
                DarkModeBindings.bindDarkTextColor(this.mboundView6, textColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Runs on any of 0x1, 0x2 or 0x4, so a missing controller or layer resets the
                // progress to 0.
                IndicatorSeekBar.bindProgress(this.alphaSeekbar, seekbarAlpha);
        }
    }
    /**
     * Starts with every bit set, so the first executeBindings takes every branch, colors included.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
