/*
 * Fills in the rotate-tool binding. It locates the layout's views into a seven-slot array, passes
 * them to the parent constructor, and on each binding pass sends one background colour resource
 * for rotateTool to DarkModeBindings. One dirty bit drives this: invalidateAll sets it and
 * requests a rebind, and executeBindings reads and clears it under the lock. Only those two
 * methods touch the flags.
 */
package com.ralbenex.design.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class ProductFragmentEditPhoneRotateBindingImpl extends ProductFragmentEditPhoneRotateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0 and 1 (the root and
        // rotateTool) have no entry here and are found by their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sb_rotate, 2);
        sViewsWithIds.put(R.id.tool_rotate_left, 3);
        sViewsWithIds.put(R.id.tool_rotate_right, 4);
        sViewsWithIds.put(R.id.tool_flip1, 5);
        sViewsWithIds.put(R.id.tool_flip2, 6);
    }

    
    /**
     * Starts with every bit set, so the binding counts as pending until the first pass; the
     * constructor's invalidateAll then narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;


    @NonNull
    private final RelativeLayout rootLayout;


    public ProductFragmentEditPhoneRotateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


    
    private ProductFragmentEditPhoneRotateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by parameter position, not slot order: toolFlip1 and toolFlip2 come from
        // slots 5 and 6 ahead of the rotate icons in slots 3 and 4, matching the parent
        // constructor's signature.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // These two views were found by tag, so their tags are cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.rotateTool.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing inside the lock means an invalidateAll that arrives during the
            // pass sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        int rotateToolBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = 0;

        // When the bit is clear, nothing is applied and the local keeps its initial 0.
        if ((dirtyFlags & 0x1L) != 0) {

                    rotateToolBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;

            DarkModeBindings.bindDarkBgColor(rotateTool, rotateToolBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite);
        }


    }
}
