/*
 * Binds the views of a page layout into typed fields and applies dark-mode background and text
 * colours to seven of them. The constructor receives a 20-slot view array from mapBindings, passes
 * it to the base class in a fixed order, clears the binding tags and calls invalidateAll. That
 * sets dirty bit 0 and requests a rebind. executeBindings later takes and clears the flags under
 * the lock and, if bit 0 was set, applies the colours. No variables or observable fields drive
 * these bindings, so the colours are reapplied only after the flags are invalidated.
 */
package com.ralsato.renlelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.renlelor.R;

import app.darkmode.DarkModeBindings;

public class PageRenleLorBindingImpl extends PageRenleLorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view found by id to its slot in the bindings array, slots 7 to 19; slots 0 to
        // 6 hold the views whose tags the constructor clears, and they are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp2_banner, 7);
        sViewsWithIds.put(R.id.iv_result, 8);
        sViewsWithIds.put(R.id.bottom_cl, 9);
        sViewsWithIds.put(R.id.bottom_cl_cl, 10);
        sViewsWithIds.put(R.id.bar, 11);
        sViewsWithIds.put(R.id.btn_report, 12);
        sViewsWithIds.put(R.id.iv_close_edittext, 13);
        sViewsWithIds.put(R.id.tv_words, 14);
        sViewsWithIds.put(R.id.cl_controller, 15);
        sViewsWithIds.put(R.id.rv_size, 16);
        sViewsWithIds.put(R.id.tv_free_create_hint, 17);
        sViewsWithIds.put(R.id.tv_immediately_create, 18);
        sViewsWithIds.put(R.id.tv_free, 19);
    }
    @NonNull
    public final View contentView;

    public PageRenleLorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, covering slots 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public PageRenleLorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot that must line up with the matching base-class parameter. The 0
        // tells the base class that no observable fields are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[11]
            , (com.ralsato.common_ui.BottomContentLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Slots 0 to 6 are found by tag rather than id, and their tags are cleared once the views
        // are captured.
        this.titleText.setTag(null);
        this.clRoot.setTag(null);
        this.clSecond.setTag(null);
        this.etDescription.setTag(null);
        this.contentView = (android.view.View) bindings[1];
        this.contentView.setTag(null);
        this.tvThird.setTag(null);
        this.viewSeek.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the colours are applied without any caller
        // setting a variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag executeBindings tests.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means an invalidateAll that arrives
        // mid-bind sets a fresh flag for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgDrawable(this.clSecond, (R.drawable.bottom_dialog_edittext_bg));
            DarkModeBindings.bindDarkBgColor(this.clRoot, (com.ralsato.material.R.color.main_bg_color_white));
            DarkModeBindings.bindDarkBgColor(this.contentView, (com.ralsato.material.R.color.main_bg_color_white));
            DarkModeBindings.bindDarkBgDrawable(this.viewSeek, (R.drawable.bottom_dialog_bar));
            DarkModeBindings.bindDarkTextColor(this.titleText, (com.ralsato.material.R.color.text_select_color1));
            DarkModeBindings.bindDarkTextColor(this.etDescription, (com.ralsato.material.R.color.text_select_color1));
            DarkModeBindings.bindDarkTextColor(this.tvThird, (com.ralsato.material.R.color.text_select_color1));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
