/*
 * Concrete binding for the material layer screen. The constructor maps eleven slots from the view
 * tree, passes them to the base in its parameter order, links both stub proxies back to this
 * binding and marks everything dirty. In executeBindings, bit 0 applies dark-mode background
 * colors to the search frame and the root and a text color to the sticker tab. Each stub that has
 * already been inflated then runs its own pending bindings. One dirty bit covers all of this, so
 * any invalidation reapplies every color.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class LayerMaterialBindingImpl extends LayerMaterialBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id start at slot 3. Slots 0 to 2 are the root, the sticker tab and the
        // search frame, which carry binding expressions and are found by their tags.
        sViewsWithIds.put(R.id.head_layout, 3);
        sViewsWithIds.put(R.id.siv_back, 4);
        sViewsWithIds.put(R.id.tv_sticker_feedback, 5);
        sViewsWithIds.put(R.id.tv_copyright_tips, 6);
        sViewsWithIds.put(R.id.rv_stick_menu, 7);
        sViewsWithIds.put(R.id.vp_sticker, 8);
        sViewsWithIds.put(R.id.vStub_ent_erroe, 9);
        sViewsWithIds.put(R.id.vStub_empty_error, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayerMaterialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LayerMaterialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: slot 2 becomes flSearch and slot 1 becomes headTvSticker. Slot 10
        // becomes the empty-error stub and slot 9 the other stub, so the two stubs reach the base
        // in reverse slot order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the mapping tags on the three views that receive expressions; the root is handled
        // just below.
        this.flSearch.setTag(null);
        this.headTvSticker.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking the proxies lets a binding created when a stub inflates be tied to, and executed
        // from, this one.
        this.vStubEmptyError.setContainingBinding(this);
        this.vStubEntError.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only this binding's own flags; pending work inside inflated stubs is not counted
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the method returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Resource ids, not resolved colors, are collected here and handed to DarkModeBindings.
        int colorTextHeadTvSticker = 0;
        int drawablePagerMaterialBgColorWhiteFlSearch = 0;
        int drawableRootLayout = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                // read R.color.text_select_color1
                colorTextHeadTvSticker = com.ralsato.material.R.color.text_select_color1;
                // read R.color.pager_material_bg_color_white
                drawablePagerMaterialBgColorWhiteFlSearch = com.ralsato.material.R.color.pager_material_bg_color_white;
                // read R.color.pager_material_bg_color_gray
                drawableRootLayout = com.ralsato.material.R.color.pager_material_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.flSearch, drawablePagerMaterialBgColorWhiteFlSearch);
            DarkModeBindings.bindDarkTextColor(this.headTvSticker, colorTextHeadTvSticker);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, drawableRootLayout);
        }
        // getBinding is null until the stub is inflated, so the child's bindings are skipped
        // before then.
        if (vStubEmptyError.getBinding() != null) {
            executeBindingsOn(vStubEmptyError.getBinding());
        }
        if (vStubEntError.getBinding() != null) {
            executeBindingsOn(vStubEntError.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
