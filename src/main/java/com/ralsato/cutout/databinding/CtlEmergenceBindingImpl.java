/*
 * Concrete binding for the emergence layout whose only bind-time work is dark-mode colouring: the
 * white background goes on the root and a text colour goes on the radius label. The constructor
 * maps five views, clears the tags on the two views it colours, and calls invalidateAll, which
 * raises flag 0x1. executeBindings then takes and clears the flags under the lock and applies both
 * colours if 0x1 was set.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public class CtlEmergenceBindingImpl extends CtlEmergenceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sw_show_bg, 2);
        sViewsWithIds.put(R.id.isb_radius, 3);
        // These three views are found by id at indices 2 to 4. The radius label at index 1 and the
        // root at index 0 are found by tag, which gives the array size of 5.
        sViewsWithIds.put(R.id.tv_emergence_prompt, 4);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CtlEmergenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CtlEmergenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (com.ralsato.common_ui.switchbtn.TextSwitch) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radiusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x1 is the only flag, whereas in the controller-backed bindings 0x1 marks
                // the controller.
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
        // No variable is stored here, and every id is reported as set.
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
            // Taking and clearing the flags under the lock keeps a flag that is raised during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColor = 0;
        int textColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                bgColor = com.ralsato.material.R.color.main_bg_color_white;
                textColor = com.ralsato.material.R.color.text_select_color1;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            app.darkmode.DarkModeBindings.bindDarkBgColor(this.rootLayout, bgColor);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.radiusText, textColor);
        }
    }
}
