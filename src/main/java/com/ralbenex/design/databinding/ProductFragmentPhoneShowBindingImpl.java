/*
 * Concrete binding for product_fragment_phone_show that finds the layout's views, hands them to
 * the abstract parent and applies fixed dark-mode colors to three views. The static id table feeds
 * mapBindings, which fills a 37-slot array that the private constructor unpacks by index into the
 * parent's fields. A single dirty bit records whether the colors still need applying, and it is
 * guarded by synchronized blocks on this object. invalidateAll sets that bit and requests a
 * rebind; executeBindings clears it, applies the colors and then runs the binding of the inflated
 * text stub, if there is one.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class ProductFragmentPhoneShowBindingImpl extends ProductFragmentPhoneShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 are not listed:
        // the root FrameLayout, productShowBack and bottomPhone fill them, and the constructor
        // clears those views' tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_input_box, 3);
        sViewsWithIds.put(R.id.editView, 4);
        sViewsWithIds.put(R.id.phoneColorLayout, 5);
        sViewsWithIds.put(R.id.btn_Phone_color1, 6);
        sViewsWithIds.put(R.id.btn_Phone_color2, 7);
        sViewsWithIds.put(R.id.btn_Phone_color3, 8);
        sViewsWithIds.put(R.id.phoneBrandList, 9);
        sViewsWithIds.put(R.id.phoneTypeList, 10);
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.share, 12);
        sViewsWithIds.put(R.id.choose_product_layout, 13);
        sViewsWithIds.put(R.id.product_name, 14);
        sViewsWithIds.put(R.id.iv_tag, 15);
        sViewsWithIds.put(R.id.pay_product, 16);
        sViewsWithIds.put(R.id.toolBar, 17);
        sViewsWithIds.put(R.id.bottomHR, 18);
        sViewsWithIds.put(R.id.product_price, 19);
        sViewsWithIds.put(R.id.mRatingBar, 20);
        sViewsWithIds.put(R.id.textLayout, 21);
        sViewsWithIds.put(R.id.stickerList, 22);
        sViewsWithIds.put(R.id.puzzleList, 23);
        sViewsWithIds.put(R.id.puzzleTypeList, 24);
        sViewsWithIds.put(R.id.toolLayout1, 25);
        sViewsWithIds.put(R.id.tool_backHome, 26);
        sViewsWithIds.put(R.id.tool_edit, 27);
        sViewsWithIds.put(R.id.tool_addSticker, 28);
        sViewsWithIds.put(R.id.tool_text, 29);
        sViewsWithIds.put(R.id.tool_save, 30);
        sViewsWithIds.put(R.id.toolLayout2, 31);
        sViewsWithIds.put(R.id.tool_gallery, 32);
        sViewsWithIds.put(R.id.tool_puzzle, 33);
        sViewsWithIds.put(R.id.tool_sticker, 34);
        sViewsWithIds.put(R.id.tool_text1, 35);
        sViewsWithIds.put(R.id.tool_save2, 36);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ProductFragmentPhoneShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 37 covers slots 0 through 36, and 36 is the highest index in the id table.
        // sIncludes is null, so no included layout is resolved through an include table;
        // layoutInputBox is bound separately from its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ProductFragmentPhoneShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view placed in that slot, for example slot 18 for bottomHR and
        // slot 2 for bottomPhone, so the id table and this list must change together. The nested
        // input-box binding is built from slot 3 only when that view was found.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.ralbenex.design.widgets.custom_view.PhoneModelView) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , bindings[3] != null ? LayoutInputBoxBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.RatingBar) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , new ViewStubProxy((ViewStub) bindings[21])
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[35]
            );
        // Clears the tags on the three views located without an id; the root view gets its tag
        // from setRootTag instead.
        this.bottomPhone.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productShowBack.setTag(null);
        // Links the stub proxy to this binding, so that once the stub is inflated its binding is
        // tied to this one.
        this.textLayout.setContainingBinding(this);
        setRootTag(root);
        // Schedules the first pass, so the dark-mode colors are applied without the caller setting
        // anything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the initial all-ones value (-1 as a long) with just 0x1, the only bit that
        // executeBindings tests.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            // Checks only this binding's own flags; pending work in the text stub's binding is not
            // counted.
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no observed field change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. An invalidation that arrives while the
        // views are being updated therefore sets them again and is handled by the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // apply the dark-mode aware background and tint colors
            DarkModeBindings.bindDarkBgColor(this.bottomPhone, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindTintDark(this.productShowBack, com.ralsato.material.R.color.text_select_color1);
        }
        // Runs on every pass, even when bit 0x1 was clear, but only once the stub has been
        // inflated and has a binding.
        if (textLayout.getBinding() != null) {
            executeBindingsOn(textLayout.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
