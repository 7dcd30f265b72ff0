/*
 * Concrete binding for fragment_video_cut_shape. It collects the layout's views into an array,
 * passes them to the abstract parent, and applies dark-mode tint and background colors to the back
 * button, the control bar and the header. A single dirty bit drives executeBindings; invalidateAll
 * sets it, and executeBindings clears it. setVariable and onFieldChange do no work, because no
 * variables or observable fields are wired up. The sIncludes and sViewsWithIds tables are static,
 * built once and shared by every instance.
 */
package com.ralbenex.editvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.editvideo.R;

import app.darkmode.DarkModeBindings;

public class FragmentVideoCutShapeBindingImpl extends FragmentVideoCutShapeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slots 0 to 3 are absent; they hold the
        // root, headLayout, btnBack and btnCtlLayout, the views whose tags the constructor clears
        // and that executeBindings styles.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_refresh, 4);
        sViewsWithIds.put(R.id.save, 5);
        sViewsWithIds.put(R.id.playComponent, 6);
        sViewsWithIds.put(R.id.videoView, 7);
        sViewsWithIds.put(R.id.shapeView, 8);
        sViewsWithIds.put(R.id.cutView, 9);
        sViewsWithIds.put(R.id.tv_tip, 10);
        sViewsWithIds.put(R.id.btn_shape, 11);
        sViewsWithIds.put(R.id.btn_crop, 12);
        sViewsWithIds.put(R.id.btn_back_item, 13);
        sViewsWithIds.put(R.id.btn_video_play, 14);
        sViewsWithIds.put(R.id.bottomGuide, 15);
        sViewsWithIds.put(R.id.shape_recycler_view, 16);
        sViewsWithIds.put(R.id.shape_item_view, 17);
        sViewsWithIds.put(R.id.cut_recycler_view, 18);
        sViewsWithIds.put(R.id.ad_banner, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVideoCutShapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array and matches slots 0 through 19; mapBindings fills
        // it from the tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentVideoCutShapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parent's field type. The arguments follow the parent's
        // parameter order, not slot order; for example, adBanner comes first but sits in slot 19.
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.ralbenex.editvideo.widget.CutView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.ralbenex.editvideo.widget.PathShapeView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.ralbenex.editvideo.widget.VideoView) bindings[7]
            );
        // The root and the three views styled in executeBindings get their tags reset once they
        // are held in fields.
        this.btnBack.setTag(null);
        this.btnCtlLayout.setTag(null);
        this.headLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding as the root's tag, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so the dark-mode colors are applied on
        // the next binding pass rather than inside the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that executeBindings uses to reset them, so a
            // pending rebind is not reported as absent.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and the value is stored nowhere.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a field count of zero, so no change notifications arrive here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; a rebind requested while this method
        // runs sets the flags again and is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int darkModeView_main_bg_color_white = 0;
        int darkModeView_text_select_color1 = 0;

        // Both blocks test the same bit: the first picks the color resource ids, and the second
        // applies them. With the initial all-ones value or 0x1, the test is nonzero and both run;
        // when the flags are 0, the ids stay 0 and nothing is applied.
        if ((dirtyFlags & 0x1L) != 0) {
                darkModeView_main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                darkModeView_text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The text-select color tints the back icon, while the white background color goes to
            // both the control bar and the header.
            DarkModeBindings.bindTintDark(this.btnBack, darkModeView_text_select_color1);
            DarkModeBindings.bindDarkBgColor(this.btnCtlLayout, darkModeView_main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.headLayout, darkModeView_main_bg_color_white);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
