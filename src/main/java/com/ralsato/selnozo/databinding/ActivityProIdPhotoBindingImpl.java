/*
 * mapBindings fills a 3-slot array: the root in slot 0, the header's binding in slot 1 and the
 * WebView in slot 2. The constructor registers the header as a contained binding. Invalidating,
 * checking pending work and executing bindings all pass through to the header, since this layout
 * has no bindings of its own.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.R;

/**
 * Binds R.layout.activity_pro_id_photo: the included header (slot 1) and the web page by id.
 */
public class ActivityProIdPhotoBindingImpl extends ActivityProIdPhotoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three slots are used. setIncludes(0, ...) says the include sits inside the view at slot
        // 0, the root, and its binding goes in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"id_photo_header"},
            new int[] {1},
            new int[] {R.layout.id_photo_header});
        sViewsWithIds = new SparseIntArray();
        // The WebView is found by its id and placed in slot 2.
        sViewsWithIds.put(R.id.webView, 2);
    }

    public ActivityProIdPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityProIdPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IdPhotoHeaderBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // This links the header binding to this one, so the two share a lifecycle and rebind
        // schedule.
        setContainedBinding(this.includeHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the parent also marks the header dirty, so a full rebind reaches both.
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent has no work of its own pending, but a dirty header still counts as pending
        // here.
        return includeHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This runs any bindings the header has pending, as part of this pass.
        executeBindingsOn(includeHeader);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
