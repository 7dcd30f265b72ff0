/*
 * Concrete palette binding. It maps the layout's views to array slots by id, casts each slot into
 * the matching field of PaletteViewBinding, and tracks whether a rebind is pending. Construction
 * runs mapBindings over the root, passes the views found up to the parent, tags the root and calls
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings sets no view
 * property; it only clears the dirty flag. Every read and write of mDirtyFlags here happens while
 * holding the instance lock.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.palette.ColorView;
import com.ralsato.common_ui.palette.RoundColorSelectView;
import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;

public class PaletteViewBindingImpl extends PaletteViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout,
        // and slots 1 to 15 are filled by id. For example, the view with id alpha lands in
        // bindings[4], which the constructor below casts to LinearLayout for the alpha field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.palette_cross, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.palette_hook, 3);
        sViewsWithIds.put(R.id.alpha, 4);
        sViewsWithIds.put(R.id.alpha_input, 5);
        sViewsWithIds.put(R.id.red, 6);
        sViewsWithIds.put(R.id.red_input, 7);
        sViewsWithIds.put(R.id.green, 8);
        sViewsWithIds.put(R.id.green_input, 9);
        sViewsWithIds.put(R.id.blur, 10);
        sViewsWithIds.put(R.id.blur_input, 11);
        sViewsWithIds.put(R.id.round_color_select_view, 12);
        sViewsWithIds.put(R.id.alpha_select, 13);
        sViewsWithIds.put(R.id.saturation_select, 14);
        sViewsWithIds.put(R.id.color_select, 15);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public PaletteViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root plus the 15 ids mapped above. Each index in sViewsWithIds
        // must stay below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public PaletteViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's field order, not slot order, so each cast
        // must use the slot that sViewsWithIds gives its id. The 0 means no local fields are
        // watched.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (EditText) bindings[5]
            , (VerticalSeekBar) bindings[13]
            , (LinearLayout) bindings[10]
            , (EditText) bindings[11]
            , (ColorView) bindings[15]
            , (LinearLayout) bindings[8]
            , (EditText) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[7]
            , (RoundColorSelectView) bindings[12]
            , (VerticalSeekBar) bindings[14]
            , (AutoFitTextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending for hasPendingBindings. The lock is
                // released before requestRebind schedules the work.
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
        // With zero local fields there is nothing watched, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is all this does. After it, hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
