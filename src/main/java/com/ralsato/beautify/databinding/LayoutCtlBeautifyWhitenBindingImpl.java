/*
 * Binds the whiten controller layout to its views and to one included bottom-bar binding.
 * mapBindings fills a 13-slot array, the constructor casts those slots into the base class's view
 * fields, and the included binding is the only observed field, with local id 0. Two dirty bits
 * drive rebinding: invalidateAll sets 0x2, a change reported by the included binding sets 0x1, and
 * executeBindings reads and clears both under the lock. Only the 0x2 bit applies this layout's own
 * binding, a dark-mode background on clWhitenWrapper, while every pass also runs the included
 * binding.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.beautify.BeautifyFieldIds;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyWhitenBindingImpl extends LayoutCtlBeautifyWhitenBinding  {

    /**
     * The view in slot 1 holds one included layout, and that layout's binding goes into slot 2 of
     * the 13-slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 12. Slots 0 to 2 are the root wrapper, clWhitenWrapper and the
     * included binding.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {2},
            new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_compare, 3);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_undo, 4);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_redo, 5);
        sViewsWithIds.put(com.ralsato.beautify.R.id.textView, 6);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar_touch_size, 7);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tv_strength, 8);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar_strength, 9);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_effect, 10);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_effect_ic, 11);
        sViewsWithIds.put(com.ralsato.beautify.R.id.rv_color, 12);
    }

    /**
     * Builds the 13-slot array from the view tree using both static tables, then hands it to the
     * array constructor.
     */
    public LayoutCtlBeautifyWhitenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyWhitenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count for the single observed included binding. Slots are
        // passed in the base constructor's parameter order, not slot order, so slot 9 is passed
        // before slot 7.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.ralsato.common_ui.card.CardImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on the two tagged layouts, registers the include as a contained binding
        // and links the root view to this binding.
        this.clBeautifyControllerWrapper.setTag(null);
        this.clWhitenWrapper.setTag(null);
        setContainedBinding(this.incBottom);
        setRootTag(root);
        // Comes last so every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, leaving only the full-rebind bit 0x2. The included binding
        // keeps its own flags, so it is invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        incBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is pending work if any bit of this binding is set or the included binding still
        // has pending bindings.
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
        // Accepts any variable id, stores nothing and reports success.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included binding so that both observe one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        incBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. Any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncBottom((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncBottom(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding IncBottom, int fieldId) {
        // Only the BeautifyFieldIds._all change id sets bit 0x1 and returns true to request a
        // rebind. Other ids are ignored.
        if (fieldId == BeautifyFieldIds._all) {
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
        // Copies and clears the flags under the lock, so a change made while binding sets new bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int incBottomMainBgColorWhite = 0;
        // The color resource id is taken only on a full rebind. A pass started only by bit 0x1
        // leaves the background as it is.
        if ((dirtyFlags & 0x2L) != 0) {
                    incBottomMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.clWhitenWrapper, incBottomMainBgColorWhite);
        }
        // Runs on every pass, whatever bits were set, so the included binding applies its own
        // pending changes.
        executeBindingsOn(incBottom);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
