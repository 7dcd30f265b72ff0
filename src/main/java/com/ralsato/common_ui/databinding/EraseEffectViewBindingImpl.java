/*
 * Binds the erase-effect layout to an EraseEffectController by wiring five action views to
 * controller methods, and applies dark-mode backgrounds. The constructor resolves sixteen view
 * slots through mapBindings, hands them to the parent, clears the lookup tags and calls
 * invalidateAll to schedule a first pass. Shared state is the mDirtyFlags bitmask:
 * setEffectController sets 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the
 * mask under a lock before deciding what to redo. Only bit 0x2 re-applies the background
 * resources, while either bit re-attaches click listeners. The listeners are small reusable
 * wrappers, each forwarding onClick to one controller method.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

import app.darkmode.DarkModeBindings;

public class EraseEffectViewBindingImpl extends EraseEffectViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No other binding layouts are included, so there are no included-layout slots to fill.
        sIncludes = null;
        // Fixes the array slot of each view found by id, slots 9 to 15. mapBindings uses this
        // table, while slots 0 to 8 hold the root and the views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.siv_contrast_src, 9);
        sViewsWithIds.put(R.id.iv_text_selected_status, 10);
        sViewsWithIds.put(R.id.tv_text_selected_status, 11);
        sViewsWithIds.put(R.id.tv_size, 12);
        sViewsWithIds.put(R.id.isb_size, 13);
        sViewsWithIds.put(R.id.rv_erase_shape_list, 14);
        sViewsWithIds.put(R.id.effect_list, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public GoClickListener mEffectControllerGoAndroidViewViewOnClickListener;
    /**
     * Each wrapper is created on the first bind that has a controller and is then reused; later
     * binds only re-point its controller.
     */
    public RedoClickListener mEffectControllerRedoAndroidViewViewOnClickListener;
    public UndoClickListener mEffectControllerUndoAndroidViewViewOnClickListener;
    public EraseClickListener mEffectControllerEraseAndroidViewViewOnClickListener;
    public RecoveryClickListener mEffectControllerRecoveryAndroidViewViewOnClickListener;

    /**
     * Builds a sixteen-slot array (indexes 0 to 15) from the inflated root, then hands it to the
     * array constructor.
     */
    public EraseEffectViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public EraseEffectViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots must be cast and passed in the parent constructor's parameter order; for example,
        // bindings[3] becomes background and bindings[15] becomes effectList.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // The views in slots 0 to 8 have their tags cleared once they are located, so the tags
        // used for lookup do not stay on them.
        this.background.setTag(null);
        this.effectListLayout.setTag(null);
        this.textSelectedStatusLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okLayout.setTag(null);
        this.nextImage.setTag(null);
        this.previousImage.setTag(null);
        this.eraseText.setTag(null);
        this.recoveryText.setTag(null);
        // Stores this binding on the root view's tag so the binding can later be found from the
        // root.
        setRootTag(root);
        // Queues the first executeBindings with the full-refresh bit set, so backgrounds are
        // applied even if no controller is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The constructor's call therefore replaces the all-ones
                // starting value with just 0x2, the full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the layout variable BR.controller is accepted, and its value must be an
        // EraseEffectController or the cast throws ClassCastException. Any other id returns false
        // and changes nothing.
        if (com.ralsato.common_ui.BR.controller == variableId) {
            setEffectController((com.ralsato.common_ui.erase.EraseEffectController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEffectController(@Nullable com.ralsato.common_ui.erase.EraseEffectController EffectController) {
        // The field is written before the flag is raised, so the pass that follows reads the new
        // controller.
        this.mEffectController = EffectController;
        synchronized(this) {
            // ORing keeps any queued full refresh. For example, the constructor leaves 0x2, and
            // setting a controller before the pass runs gives 0x3, so both blocks run in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding for BR.controller.
        notifyPropertyChanged(com.ralsato.common_ui.BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change ever triggers
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared under the same lock the setters use. A setter that
            // runs during this pass raises a fresh bit and requests another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorRecycle1 = 0;
        com.ralsato.common_ui.erase.EraseEffectController effectController = mEffectController;
        android.view.View.OnClickListener effectControllerRedoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener effectControllerEraseAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener effectControllerGoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener effectControllerRecoveryAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener effectControllerUndoAndroidViewViewOnClickListener = null;

        int drawableRecycle0 = 0;
        // Resource ids are read only on a full refresh. With only 0x1 set they stay 0, and they
        // are not applied either, because the applying block tests the same bit.
        if ((dirtyFlags & 0x2L) != 0) {
            // read R.drawable.btn_no_select_bg
            drawableRecycle0 = com.ralsato.common_ui.R.drawable.btn_no_select_bg;
            // read R.color.main_bg_color_white
            colorRecycle1 = com.ralsato.material.R.color.main_bg_color_white;
        }
        // Runs for either bit. For example, 0x1 & 0x3 = 0x1, which is non-zero, so a new
        // controller alone re-points the listeners.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null controller all five locals stay null, so the calls below remove
                // click handling from all five views. The cached wrappers still hold the old
                // controller but are no longer attached.
                if (effectController != null) {
                    // read effectController::redo
                    effectControllerRedoAndroidViewViewOnClickListener = (((mEffectControllerRedoAndroidViewViewOnClickListener == null) ? (mEffectControllerRedoAndroidViewViewOnClickListener = new RedoClickListener()) : mEffectControllerRedoAndroidViewViewOnClickListener).setController(effectController));
                    // read effectController::erase
                    effectControllerEraseAndroidViewViewOnClickListener = (((mEffectControllerEraseAndroidViewViewOnClickListener == null) ? (mEffectControllerEraseAndroidViewViewOnClickListener = new EraseClickListener()) : mEffectControllerEraseAndroidViewViewOnClickListener).setController(effectController));
                    // read effectController::go
                    effectControllerGoAndroidViewViewOnClickListener = (((mEffectControllerGoAndroidViewViewOnClickListener == null) ? (mEffectControllerGoAndroidViewViewOnClickListener = new GoClickListener()) : mEffectControllerGoAndroidViewViewOnClickListener).setController(effectController));
                    // read effectController::recovery
                    effectControllerRecoveryAndroidViewViewOnClickListener = (((mEffectControllerRecoveryAndroidViewViewOnClickListener == null) ? (mEffectControllerRecoveryAndroidViewViewOnClickListener = new RecoveryClickListener()) : mEffectControllerRecoveryAndroidViewViewOnClickListener).setController(effectController));
                    // read effectController::undo
                    effectControllerUndoAndroidViewViewOnClickListener = (((mEffectControllerUndoAndroidViewViewOnClickListener == null) ? (mEffectControllerUndoAndroidViewViewOnClickListener = new UndoClickListener()) : mEffectControllerUndoAndroidViewViewOnClickListener).setController(effectController));
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Background colours go through DarkModeBindings using main_bg_color_white; the status
            // layout receives btn_no_select_bg as a drawable instead.
            DarkModeBindings.bindDarkBgColor(this.background, colorRecycle1);
            DarkModeBindings.bindDarkBgColor(this.effectListLayout, colorRecycle1);
            DarkModeBindings.bindDarkBgDrawable(this.textSelectedStatusLayout, drawableRecycle0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Mapping: okLayout to go, nextImage to redo, previousImage to undo, eraseText to
            // erase, recoveryText to recovery.
            this.okLayout.setOnClickListener(effectControllerGoAndroidViewViewOnClickListener);
            this.nextImage.setOnClickListener(effectControllerRedoAndroidViewViewOnClickListener);
            this.previousImage.setOnClickListener(effectControllerUndoAndroidViewViewOnClickListener);
            this.eraseText.setOnClickListener(effectControllerEraseAndroidViewViewOnClickListener);
            this.recoveryText.setOnClickListener(effectControllerRecoveryAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations; setController returns null when there is no controller
    public static class RedoClickListener implements android.view.View.OnClickListener{
        /**
         * Controller this wrapper forwards clicks to; it is replaced on each bind that has a
         * controller.
         */
        public com.ralsato.common_ui.erase.EraseEffectController value;
        /**
         * Returns this only for a non-null controller, so the result can be passed straight to
         * setOnClickListener, where null clears the listener.
         */
        public RedoClickListener setController(com.ralsato.common_ui.erase.EraseEffectController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to redo; the wrapper is attached only after a non-null
            // controller was set.
            this.value.redo(arg0); 
        }
    }
    /**
     * Same pattern as RedoClickListener, forwarding clicks on eraseText to erase.
     */
    public static class EraseClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.erase.EraseEffectController value;
        public EraseClickListener setController(com.ralsato.common_ui.erase.EraseEffectController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.erase(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on okLayout to go.
     */
    public static class GoClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.erase.EraseEffectController value;
        public GoClickListener setController(com.ralsato.common_ui.erase.EraseEffectController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.go(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on recoveryText to recovery.
     */
    public static class RecoveryClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.erase.EraseEffectController value;
        public RecoveryClickListener setController(com.ralsato.common_ui.erase.EraseEffectController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.recovery(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on previousImage to undo.
     */
    public static class UndoClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.erase.EraseEffectController value;
        public UndoClickListener setController(com.ralsato.common_ui.erase.EraseEffectController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.undo(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): effectController
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
