/*
 * Builds the skin controller binding by mapping the inflated tree into a nine-slot array, then
 * drives updates with a dirty-bit mask. The constructor maps the views, registers the included
 * bottom binding, clears view tags and calls invalidateAll, which sets bit 0x2 and queues a
 * rebind. executeBindings takes and clears the mask under the lock, applies the dark-mode
 * background to the inner root layout when bit 0x2 is set, and always flushes the bottom binding.
 * Field changes from the bottom binding set bit 0x1, which only keeps hasPendingBindings true
 * until the next pass.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.BeautifyFieldIds;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifySkinBindingImpl extends LayoutCtlBeautifySkinBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the outer wrapper, 1 the inner ConstraintLayout, 2 the included bottom
        // binding, and 3 through 8 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits inside the view in slot 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {2},
            new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        // Maps each view id to its slot; the indices read in the second constructor must match,
        // e.g. beautify_seekBar goes to slot 6 and bindings[6] is passed as the seek bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_compare, 3);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_undo, 4);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_redo, 5);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar, 6);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tvc_reset, 7);
        sViewsWithIds.put(com.ralsato.beautify.R.id.rv_beautify_face_inner_functions, 8);
    }
    /**
     * The inner ConstraintLayout from slot 1; the base class does not expose it, and it is the
     * view that receives the dark-mode background.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutCtlBeautifySkinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-entry array from root using sIncludes and sViewsWithIds, then
        // delegates to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifySkinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: redo is bindings[5] and
        // undo is bindings[4]. The 1 is the single observable field, incBottom, which reaches
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.clBeautifyControllerWrapper.setTag(null);
        // Without this, incBottom would not follow this binding's lifecycle owner or its rebinds.
        setContainedBinding(this.incBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on root so a later bind on the same view can find it.
        setRootTag(root);
        // Must come after rootLayout is assigned, because the queued pass writes to it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any pending 0x1 is dropped and only the background
                // bit remains.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated before the rebind is requested, so both refresh in the
        // same pass.
        incBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this mask is non-zero or, failing that, if the included binding
        // still has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes the same lifecycle.
        incBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (incBottom) is registered, so any other id returns false and triggers
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIncBottom((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncBottom(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding incBottom, int fieldId) {
        // Other field ids from the bottom binding are ignored; returning true asks the base class
        // to schedule a rebind.
        if (fieldId == BeautifyFieldIds.incBottom) {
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
        // Takes a snapshot and clears the mask under the lock, so bits set while the pass runs are
        // left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when bit 0x2 is clear, but the second check then skips the call, so 0 is never
        // applied.
        int ctlBeautifyBgBg = 0;

        // Both checks test the same bit, so the color is chosen and applied together; a pass with
        // only 0x1 set leaves the background untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            ctlBeautifyBgBg = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Passes a color resource id, not a resolved color value.
            DarkModeBindings.bindDarkBgColor(this.rootLayout, ctlBeautifyBgBg);
        }
        // Runs on every pass, whatever the flags, so the bottom binding always flushes its own
        // pending work.
        executeBindingsOn(incBottom);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
