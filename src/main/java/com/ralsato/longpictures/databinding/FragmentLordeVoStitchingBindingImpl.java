/*
 * Fills FragmentLordeVoStitchingBinding's view fields from a 15-slot map of the inflated tree and
 * applies colour resources to its background views and back icon. The constructor clears the
 * layout's binding tags, stores itself on the root view and calls invalidateAll, which sets one
 * dirty bit and requests a rebind. executeBindings then consumes that bit under the object lock
 * and passes three fixed colour resource ids to DarkModeBindings. With no variables and no
 * observed fields, only invalidateAll sets that bit again within this class.
 */
package com.ralsato.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

import com.ralsato.longpictures.R;

public class FragmentLordeVoStitchingBindingImpl extends FragmentLordeVoStitchingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.material_indicator, 6);
        sViewsWithIds.put(R.id.tv_save, 7);
        sViewsWithIds.put(R.id.help, 8);
        sViewsWithIds.put(R.id.iv_add, 9);
        sViewsWithIds.put(R.id.tv_add, 10);
        sViewsWithIds.put(R.id.iv_delete, 11);
        sViewsWithIds.put(R.id.tv_delete, 12);
        sViewsWithIds.put(R.id.iv_sort, 13);
        sViewsWithIds.put(R.id.tv_sort, 14);
    }

    public FragmentLordeVoStitchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 6 tagged views plus the 9 entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentLordeVoStitchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the layout root and is also the rootLayout field, so no separate root field is
        // kept here; each cast must match its slot's view type or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH) bindings[3]
            , (com.ralsato.longpictures.fragment.edit.LordeVoStitchingView) bindings[4]
            , (android.view.View) bindings[1]
            , (com.ralsato.common_ui.card.CardTextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags only on the six tagged views, the ones mapped by tag rather than
        // by id.
        this.bottomBg.setTag(null);
        this.editViewH.setTag(null);
        this.editViewV.setTag(null);
        this.headBg.setTag(null);
        this.ivBack.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the rebind it requests sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 drops the all-ones starting value to the single bit that
                // executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears mDirtyFlags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; any id is accepted and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets an invalidateAll that arrives during
        // the update set the bit again and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int daynight0 = 0;
        int daynight2 = 0;
        int daynight1 = 0;
        // For example, after the constructor dirtyFlags is 0x1, so this is true once; the next
        // call without invalidateAll reads 0 and skips both blocks.
        boolean bindingflag0 = (dirtyFlags & 0x1L) != 0;
        if (bindingflag0) {
            daynight0 = com.ralsato.material.R.color.main_bg_color_white;
            daynight2 = com.ralsato.material.R.color.text_select_color1;
            // daynight1 here is a gray background used only for rootLayout, while daynight0 goes
            // to headBg, bottomBg and both edit views, and daynight2 only tints ivBack.
            daynight1 = com.ralsato.material.R.color.main_bg_color_gray;
        }
        // Apply the dark-mode aware colour resources to the bound views
        if (bindingflag0) {
            DarkModeBindings.bindDarkBgColor(this.bottomBg, daynight0);
            DarkModeBindings.bindDarkBgColor(this.editViewH, daynight0);
            DarkModeBindings.bindDarkBgColor(this.editViewV, daynight0);
            DarkModeBindings.bindDarkBgColor(this.headBg, daynight0);
            DarkModeBindings.bindTintDark(this.ivBack, daynight2);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, daynight1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
