/*
 * Binds the tutorial-guide fragment layout to its views and applies dark-mode colours to them. The
 * static id table and mapBindings collect five views into an array by fixed slot, and the
 * constructor passes those slots to the superclass fields. The constructor then calls
 * invalidateAll, which sets the single dirty bit and requests a rebind, so the first
 * executeBindings pass colours the close icon, the root and the title. No variables or observable
 * fields set dirty bits, so later passes do nothing unless invalidateAll runs again.
 */
package com.ralsato.public_component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.public_component.R;

import app.darkmode.DarkModeBindings;

public class FragmentTutorialGuideBindingImpl extends FragmentTutorialGuideBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only rl_tutorial_top and rv_tutorial get slots from this table (3 and 4); the
        // constructor reads slots 0, 1 and 2 as the root, the title and the close icon.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_tutorial_top, 3);
        sViewsWithIds.put(R.id.rv_tutorial, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentTutorialGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, one slot for each index from 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentTutorialGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers that mapBindings read, so the colour-bound
        // views keep no leftover tag.
        this.ivCloseTutorial.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTutorialTitle.setTag(null);
        // setRootTag links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1L is the only flag this class checks.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an invalidateAll that arrives
            // during this pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMainBgColorGray = 0;
        int colorTextSelectColor1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // These are colour resource ids from the material module, not resolved colours;
            // DarkModeBindings receives the ids.
            colorMainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
            colorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindTintDark(this.ivCloseTutorial, colorTextSelectColor1);
            // The root gets the gray background, and the icon tint and title text both use
            // text_select_color1.
            DarkModeBindings.bindDarkBgColor(this.rootLayout, colorMainBgColorGray);
            DarkModeBindings.bindDarkTextColor(this.tvTutorialTitle, colorTextSelectColor1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
