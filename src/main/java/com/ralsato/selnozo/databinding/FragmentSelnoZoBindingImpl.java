/*
 * Builds the fragment_new_id_photo binding from an eight-slot array. The root sits in slot 0, the
 * included bottom and top panels in slots 1 and 2, and five id-mapped views in slots 3 to 7. It
 * keeps no dirty flags of its own, so invalidation, the pending check and the rebind all delegate
 * to the two panels, bottom first.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.idphoto.IDPhotoView;

/**
 * Binds fragment_new_id_photo: slots 1 and 2 are the included controller panels, the rest are
 * found by id. No variables.
 */
public class FragmentSelnoZoBindingImpl extends FragmentSelnoZoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Both includes hang off slot 0, the root; the bottom layout gets slot 1 and the top gets
        // slot 2, which is what the constructor's casts expect.
        sIncludes.setIncludes(0,
            new String[] {"layout_controller_bottom", "layout_controller_top"},
            new int[] {1, 2},
            new int[] {R.layout.layout_controller_bottom, R.layout.layout_controller_top});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 3);
        sViewsWithIds.put(R.id.id_photo_view, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.rv_controller, 6);
        sViewsWithIds.put(R.id.tv_save, 7);
    }
    @NonNull
    public final android.view.ViewGroup mboundView0;

    public FragmentSelnoZoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, two includes and five views from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Private, so the array only comes from mapBindings in the public constructor.
     */
    private FragmentSelnoZoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LayoutControllerBottomBinding) bindings[1]
            , (IDPhotoView) bindings[4]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[6]
            , (LayoutControllerTopBinding) bindings[2]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        bottomControllerLayout.invalidateAll();
        topControllerLayout.invalidateAll();
        // Requests a rebind of this binding as well, whose executeBindings then runs both panels.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Short-circuits: when the bottom panel is pending, the top is not asked.
        return bottomControllerLayout.hasPendingBindings() || topControllerLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since there is no variable to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(bottomControllerLayout);
        executeBindingsOn(topControllerLayout);
    }
}
