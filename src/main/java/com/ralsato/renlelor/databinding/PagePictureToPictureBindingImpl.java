/*
 * Wires the picture-to-picture layout's views into the binding fields and applies dark-mode
 * drawables and colors to six of them. The constructor has mapBindings fill 19 slots, passes the
 * typed views to the superclass, and keeps slots 0 and 1 in its own fields. It then clears the
 * binding tags and calls invalidateAll. invalidateAll sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the mask under the lock and, when that bit is set, hands each
 * view and its resource id to DarkModeBindings.
 */
package com.ralsato.renlelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.renlelor.R;

import app.darkmode.DarkModeBindings;

public class PagePictureToPictureBindingImpl extends PagePictureToPictureBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there are no nested bindings.
        sIncludes = null;
        // Maps ids to slots 6 to 18. Slots 0 to 5 are not listed, so mapBindings locates them by
        // binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vp2_banner, 6);
        sViewsWithIds.put(R.id.iv_result, 7);
        sViewsWithIds.put(R.id.cl_retry, 8);
        sViewsWithIds.put(R.id.imageView3, 9);
        sViewsWithIds.put(R.id.bottom_cl, 10);
        sViewsWithIds.put(R.id.bottom_cl_cl, 11);
        sViewsWithIds.put(R.id.bar1, 12);
        sViewsWithIds.put(R.id.btn_report, 13);
        sViewsWithIds.put(R.id.iv_image, 14);
        sViewsWithIds.put(R.id.textView4, 15);
        sViewsWithIds.put(R.id.tv_free_create_hint, 16);
        sViewsWithIds.put(R.id.tv_hd_create, 17);
        sViewsWithIds.put(R.id.tv_free, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View mboundView1;

    public PagePictureToPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one past the highest slot, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public PagePictureToPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 6
        // (vp2_banner) comes last as bannerPager, and slot 12 (bar1) comes first.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[12]
            , (com.ralsato.common_ui.BottomContentLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (com.ralsato.common_ui.RadiusImageView) bindings[14]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // Clears the tags on the six tag-located views, slots 0 to 5, now that each is held in a
        // field.
        this.imageView.setTag(null);
        this.llImageContainer.setTag(null);
        // The root at slot 0 and the plain View at slot 1 have no superclass field, so they are
        // kept here for executeBindings.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.tvFirst.setTag(null);
        this.viewSeek.setTag(null);
        setRootTag(root);
        // Called only after every field is assigned, because the scheduled rebind reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single bit executeBindings tests. Assigning it replaces the all-ones
                // initial mask.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, including the initial all-ones value, counts as pending.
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
        // The superclass was given 0 local fields, so no change ever arrives here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int colorMainBgColorWhite = 0;
        int sExtrasShapeWhiteSt_gray_r91 = 0;
        int sExtrasShapeWhiteR15 = 0;
        int getTextSelectColor1 = 0;
        int sExtrasBottomDialogBar = 0;
        int sExtrasIcAddImage = 0;
        // Taking and zeroing under the lock means each invalidation is applied by exactly one
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the bit is clear these ids stay 0, but the matching check below skips every call in
        // that case.
        if ((dirtyFlags & 0x1L) != 0) {
                    sExtrasShapeWhiteSt_gray_r91 = R.drawable.shape_white_st_gray_r9;
                    sExtrasShapeWhiteR15 = R.drawable.shape_white_r15;
                    colorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                    sExtrasBottomDialogBar = R.drawable.bottom_dialog_bar;
                    getTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
                    sExtrasIcAddImage = R.drawable.ic_add_image;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Drawable ids go through bindDarkBgDrawable and color ids through the color helpers.
            // The root gets main_bg_color_white and tvFirst gets text_select_color1.
            DarkModeBindings.bindDarkBgDrawable(this.imageView, sExtrasIcAddImage);
            DarkModeBindings.bindDarkBgDrawable(this.llImageContainer, sExtrasShapeWhiteSt_gray_r91);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, colorMainBgColorWhite);
            DarkModeBindings.bindDarkBgDrawable(this.mboundView1, sExtrasShapeWhiteR15);
            DarkModeBindings.bindDarkTextColor(this.tvFirst, getTextSelectColor1);
            DarkModeBindings.bindDarkBgDrawable(this.viewSeek, sExtrasBottomDialogBar);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
