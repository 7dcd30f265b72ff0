/*
 * Binds the HSL tone panel and coordinates it with the included bottom title binding. The included
 * binding is observed field 0, and invalidation, pending state, lifecycle owner and execution are
 * all forwarded to it from this object. The panel itself only applies a dark-mode background color
 * to the root on a full rebind (bit 0x2). executeBindings always ends by executing the included
 * binding, so one pass flushes both.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftToneHslBindingImpl extends GraftToneHslBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The six include slots match the six binding slots. setIncludes records that the view in
        // slot 0, the root, contains graft_layout_bottom_title, and that its binding lands in slot
        // 1.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"graft_layout_bottom_title"}, new int[]{1}, new int[]{R.layout.graft_layout_bottom_title});
        viewIdMap.put(R.id.rv_color, 2);
        viewIdMap.put(R.id.tsb_hue, 3);
        viewIdMap.put(R.id.tsb_saturation, 4);
        viewIdMap.put(R.id.tsb_lighten, 5);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftToneHslBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    public GraftToneHslBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order of hue, lighten, saturation, so the
        // indices run 3, 5, 4 to match viewIdMap. A local field count of 1 reserves field 0 for
        // the include.
        super(bindingComponent, root, 1
                , (com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.ralsato.common_ui.TextSeekBar2) bindings[3]
                , (com.ralsato.common_ui.TextSeekBar2) bindings[5]
                , (com.ralsato.common_ui.TextSeekBar2) bindings[4]
        );
        // This links the included binding to this one as its container, so its rebinds are driven
        // from this binding.
        this.setContainedBinding(this.includeBottomLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x2L;
        }
        // The call cascades, so the bottom bar also does a full pass the next time bindings
        // execute.
        includeBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (includeBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBottomLayout((GraftLayoutBottomTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIncludeBottomLayout(GraftLayoutBottomTitleBinding IncludeBottomLayout, int fieldId) {
        // Only a change reported under BR._all sets bit 0x1; returning true tells the base class
        // the change was taken.
        if (fieldId == com.ralsato.graft.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int R_colorMain_bg_color_white = 0;

        if ((dirtyFlags & 0x2L) != 0) {



                R_colorMain_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
        }
        // Bit 0x1 alone skips this block, so a change coming from the bottom bar only reaches
        // executeBindingsOn below.
        if ((dirtyFlags & 0x2L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.mboundView0, R_colorMain_bg_color_white);
        }
        executeBindingsOn(includeBottomLayout);
    }

    // dirty flags: 0x1 = included bottom layout changed, 0x2 = full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
