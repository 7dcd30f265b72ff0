/*
 * Concrete binding for the common bottom layout that applies dark-mode colors. Construction maps
 * the view tree into a ten-slot array, passes slots to the parent constructor, clears the mapping
 * tags and schedules a first pass. One dirty bit drives the work: executeBindings takes and clears
 * the flags under the lock, and when bit 0 is set it hands color resource ids to DarkModeBindings
 * for the buttons, root and title. The binding has no variables and watches no observable fields.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyCommonBottomBindingImpl extends LayoutCtlBeautifyCommonBottomBinding {

    /**
     * A null value means this layout has no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views with ids are listed, in slots 4 to 9; slots 0 to 3 (root, close, title,
        // confirm) are found through their binding tags instead, which the constructor then
        // clears.
        sViewsWithIds.put(R.id.ll_sub_control_category, 4);
        sViewsWithIds.put(R.id.tv_beautify_face, 5);
        sViewsWithIds.put(R.id.tv_beautify_eye, 6);
        sViewsWithIds.put(R.id.tv_beautify_eyebrow, 7);
        sViewsWithIds.put(R.id.tv_beautify_nose, 8);
        sViewsWithIds.put(R.id.tv_beautify_mouth, 9);
    }
    /**
     * The root view is kept only on this subclass, because the parent exposes no root field and
     * the root must receive the background color.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutCtlBeautifyCommonBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must cover the highest slot index, 9, or mapBindings would have no room for
        // the mouth label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyCommonBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are watched; slot order differs from
        // argument order, for example slot 2 (title) is the fourth view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the tags after mapping keeps binding markers off views that app code may tag
        // itself.
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.functionTitle.setTag(null);
        // Ties this binding to the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Setting bit 0 and requesting a rebind ensures the colors are applied on the first pass,
        // not only after some later change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is harmless here because bit 0 is the only bit
                // executeBindings reads.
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
            // Every id is accepted and the value is ignored, so setVariable returns true even for
            // a variable this layout lacks.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock means an invalidateAll made during the
            // pass sets a new bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        int textSelectColor1 = 0;

        // The values are color resource ids, not ARGB ints. After invalidateAll, dirtyFlags is 1,
        // so both blocks run; on a pass where nothing was invalidated, dirtyFlags is 0 and no view
        // is touched.
        if ((dirtyFlags & 0x1L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindTintDark(this.closeButton, textSelectColor1);
            DarkModeBindings.bindTintDark(this.confirmButton, textSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(this.functionTitle, textSelectColor1);
        }
    }
    // all bits set until the first binding pass
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
