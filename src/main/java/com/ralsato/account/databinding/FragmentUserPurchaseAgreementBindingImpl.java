/*
 * Binds the purchase-agreement fragment layout to its views and to the nested binding of its
 * included include_wx_gzh layout. A static table gives each view id a slot in an 18-entry array,
 * which mapBindings fills from the root view; the constructor then passes those slots to the
 * superclass fields. Slot 1 holds the nested binding. Dirty state lives in mDirtyFlags: bit 0x1
 * marks a change reported by the nested binding, and bit 0x2 marks a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on the
 * nested binding, so the included layout refreshes together with this one.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.BR;
import com.ralsato.account.R;

public class FragmentUserPurchaseAgreementBindingImpl extends FragmentUserPurchaseAgreementBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 18 slots are laid out as slot 0 for the root, slot 1 for the include and slots 2 to
        // 17 for the id'd views below. The count must match the 18 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 0 names the parent view, the root layout in slot 0, under which include_wx_gzh
        // sits. Its binding object is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_wx_gzh"},
            new int[] {1},
            new int[] { R.layout.include_wx_gzh});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.scroll_layout, 4);
        sViewsWithIds.put(R.id.linear_layout, 5);
        sViewsWithIds.put(R.id.tv_vip_mode, 6);
        sViewsWithIds.put(R.id.subscription1, 7);
        sViewsWithIds.put(R.id.subscription2, 8);
        sViewsWithIds.put(R.id.subscription3, 9);
        sViewsWithIds.put(R.id.subscription4, 10);
        sViewsWithIds.put(R.id.vip_resume, 11);
        sViewsWithIds.put(R.id.tv_qq, 12);
        sViewsWithIds.put(R.id.tv_wx, 13);
        sViewsWithIds.put(R.id.tv_email, 14);
        sViewsWithIds.put(R.id.tv_phone, 15);
        sViewsWithIds.put(R.id.tv_policy_a, 16);
        sViewsWithIds.put(R.id.tv_activation_code, 17);
    }

    public FragmentUserPurchaseAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and fills the array by slot. A count of 18
        // covers the highest slot used, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentUserPurchaseAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the nested wxLayout; it
        // reports back as localFieldId 0. Arguments follow the superclass parameter order, not
        // slot order, so slot 3 (back) comes first and slot 1 comes last.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (com.ralsato.account.databinding.IncludeWxGzhBinding) bindings[1]
            );
        // Clears the layout tag that mapBindings used to find the root child, now that its
        // reference is held.
        this.mainLayout.setTag(null);
        // Registers the nested binding so its changes reach onFieldChange as field 0 and its
        // rebinding runs from executeBindings here.
        setContainedBinding(this.wxLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped because the full 0x2 rebind
                // covers it.
                mDirtyFlags = 0x2L;
        }
        wxLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the nested binding counts as pending for this binding too.
        if (wxLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No bindable variables are declared here, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout observes the same lifecycle as its
        // parent.
        wxLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the nested wxLayout registered by the constructor.
                return onChangeWxLayout((com.ralsato.account.databinding.IncludeWxGzhBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWxLayout(com.ralsato.account.databinding.IncludeWxGzhBinding WxLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; a specific field id
        // returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested binding runs, so changes it reports during its
            // run set fresh flags instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs any pending work of the included binding as part of this binding's pass.
        executeBindingsOn(wxLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wxLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
