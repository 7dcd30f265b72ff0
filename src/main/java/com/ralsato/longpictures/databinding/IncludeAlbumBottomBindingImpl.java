/*
 * Binds the album bottom bar layout, which has no variables. The constructor maps the bar's views
 * into an array, hands one TextView and two CardTextViews to the superclass, keeps the root
 * LinearLayout, and marks the binding dirty. The single dirty flag is shared by invalidateAll,
 * hasPendingBindings and executeBindings. The first sets the flag and requests a rebind, the
 * second reports it, and the third clears it without touching any view.
 */
package com.ralsato.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

public class IncludeAlbumBottomBindingImpl extends IncludeAlbumBottomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_close_all takes slot 1, tv_horizontal_collage slot 2 and tv_vertical_collage slot 3;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.tv_close_all, 1);
        sViewsWithIds.put(R.id.tv_horizontal_collage, 2);
        sViewsWithIds.put(R.id.tv_vertical_collage, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public IncludeAlbumBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeAlbumBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order, so slots 2 and 3 must hold CardTextView instances in the
        // layout or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.ralsato.common_ui.card.CardTextView) bindings[2]
            , (com.ralsato.common_ui.card.CardTextView) bindings[3]
            );
        // Slot 0 is the root; its tag is cleared after mapping, then setRootTag stores this
        // binding on that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Every variable id is answered with true and nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones start is overwritten with 0x1 during construction by invalidateAll, since field
     * initializers run before the constructor body; executeBindings later sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
