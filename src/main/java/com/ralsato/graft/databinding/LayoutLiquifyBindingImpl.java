/*
 * Concrete binding for layout_liquify. It collects the layout's views into one array, passes them
 * to LayoutLiquifyBinding, and then applies dark-mode resources to some of them. The views found
 * through sViewsWithIds fill slots 6 to 13, and the root fills slot 0. Slots 1 to 5 hold the five
 * views that executeBindings styles, and the constructor clears their tags. After construction
 * invalidateAll marks bit 0x1, and the next executeBindings passes fixed color and drawable
 * resource ids to DarkModeBindings helpers.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class LayoutLiquifyBindingImpl extends LayoutLiquifyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 6 because 0 is the root and 1 to 5 are filled by mapBindings for the
        // views that executeBindings styles.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gls, 6);
        sViewsWithIds.put(R.id.cv, 7);
        sViewsWithIds.put(R.id.iv_liquify_next, 8);
        sViewsWithIds.put(R.id.iv_liquify_pre, 9);
        sViewsWithIds.put(R.id.iv_liquify_compare, 10);
        sViewsWithIds.put(R.id.btn_restore, 11);
        sViewsWithIds.put(R.id.tv_brush_size, 12);
        sViewsWithIds.put(R.id.isb_liquify_size, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutLiquifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root plus five styled views plus eight id-only views; the highest slot is 13,
        // one less than this length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public LayoutLiquifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the slots. The id-only views match sViewsWithIds, so cv at 7 becomes
        // circleView. For the styled views, bindings[1] is the test image, [2] the bottom bar, [3]
        // the back image, [4] the title and [5] the submit image.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.ralsato.liquify.CircleView) bindings[7]
            , (com.ralsato.liquify.LiquifyGLSurfaceView) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[12]
            );
        // These five views and the root are exactly the ones executeBindings changes; their tags
        // are cleared once they have been looked up.
        this.title.setTag(null);
        this.bottomLayout.setTag(null);
        this.backImage.setTag(null);
        this.submitImage.setTag(null);
        this.testImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first executeBindings, which applies the dark-mode colors
        // and drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 0x1 is enough to trigger every update in executeBindings, because that
                // method tests no other bit.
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
        // The flags are copied and reset under the lock, so an invalidateAll that arrives while
        // binding runs sets the flag again and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            int comRalsatoMaterialRColorMainBgColorWhiteViewId = 0;
            int comRalsatoMaterialRColorTextSelectColor1ViewId = 0;
            int comRalsatoAlbumRDrawableAlbumNumStyleViewId = 0;
            int comRalsatoMaterialRColorMainBgColorGrayViewId = 0;
        // The resource ids are read only when bit 0x1 is set. Otherwise they stay 0, and the
        // second block, which tests the same bit, is skipped too.
        if ((dirtyFlags & 0x1L) != 0) {

                    // color: @color/main_bg_color_white
                    comRalsatoMaterialRColorMainBgColorWhiteViewId = com.ralsato.material.R.color.main_bg_color_white;
                    // color: @color/text_select_color1
                    comRalsatoMaterialRColorTextSelectColor1ViewId = com.ralsato.material.R.color.text_select_color1;
                    // drawable: @drawable/album_num_style
                    comRalsatoAlbumRDrawableAlbumNumStyleViewId = com.ralsato.album.R.drawable.album_num_style;
                    // color: @color/main_bg_color_gray
                    comRalsatoMaterialRColorMainBgColorGrayViewId = com.ralsato.material.R.color.main_bg_color_gray;
        }
        // The title text and the back and submit image tints share text_select_color1. The bottom
        // bar takes main_bg_color_white, the root takes main_bg_color_gray, and testImage gets
        // album_num_style from the album module's resources.
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.title, (comRalsatoMaterialRColorTextSelectColor1ViewId));
            DarkModeBindings.bindDarkBgColor(this.bottomLayout, (comRalsatoMaterialRColorMainBgColorWhiteViewId));
            DarkModeBindings.bindTintDark(this.backImage, (comRalsatoMaterialRColorTextSelectColor1ViewId));
            DarkModeBindings.bindTintDark(this.submitImage, (comRalsatoMaterialRColorTextSelectColor1ViewId));
            DarkModeBindings.bindDarkSrc(this.testImage, (comRalsatoAlbumRDrawableAlbumNumStyleViewId));
            DarkModeBindings.bindDarkBgColor(this.mboundView0, (comRalsatoMaterialRColorMainBgColorGrayViewId));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
