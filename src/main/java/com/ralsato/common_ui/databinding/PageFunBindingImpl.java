/*
 * Supplies the concrete page_fun binding. It maps the layout's tagged views into slots, hands them
 * to the PageFunBinding fields and tracks rebind state in a dirty-flag word guarded by the
 * instance lock. The layout declares no variables or expressions, so a rebind only clears the
 * dirty flags.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public class PageFunBindingImpl extends PageFunBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to a slot in the bindings array. Slot 0 is left for the root, so
        // iv_promotion lands in bindings[1] and textView4 in bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_promotion, 1);
        sViewsWithIds.put(R.id.fl_jump, 2);
        sViewsWithIds.put(R.id.stv_start, 3);
        sViewsWithIds.put(R.id.textView4, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public PageFunBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and returns an array of 5 slots, which is 1 for the root plus
        // 4 for the IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PageFunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers here must agree with sViewsWithIds. For example, fl_jump is mapped to
        // 2, so bindings[2] becomes flJump. A local field count of 0 means there are no
        // observables to watch.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[4]
            );
        // Slot 0 holds the layout's root ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag that mapBindings used to find the root is cleared. setRootTag then stores this
        // binding on root so that later bind calls can retrieve it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks everything dirty. requestRebind schedules executeBindings to run later.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use when
            // writing them, so all three see a consistent value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist to store. Every call returns true, whatever the variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observable fields. A change therefore never triggers
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, binding consists only of clearing the flags. After
        // this, hasPendingBindings reports false until the next invalidateAll. The all-ones
        // starting value of mDirtyFlags is replaced by invalidateAll in the constructor.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
