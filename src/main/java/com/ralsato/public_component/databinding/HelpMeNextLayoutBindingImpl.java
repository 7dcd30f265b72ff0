/*
 * Concrete binding for help_me_next_layout that maps twenty-nine views into array slots and
 * applies dark-mode colours to fifteen of them. The static table gives fixed slots 15 to 28 to
 * fourteen views that have ids. The fifteen colour-bound views fill slots 0 to 14, and mapBindings
 * fills every slot in one pass. The constructor passes the slots to the superclass in field order,
 * clears binding tags on the colour-bound views, and calls invalidateAll so the first
 * executeBindings pass sets every colour. With no variables or observed fields, later passes
 * change nothing unless invalidateAll runs again.
 */
package com.ralsato.public_component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.public_component.R;

import app.darkmode.DarkModeBindings;

public class HelpMeNextLayoutBindingImpl extends HelpMeNextLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views get no colour, and their slots must agree with the constructor. For example,
        // R.id.v2 at slot 16 becomes separator2, which is why separator2 gets neither a colour nor
        // a tag clear.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 15);
        sViewsWithIds.put(R.id.v2, 16);
        sViewsWithIds.put(R.id.stv_public_copy, 17);
        sViewsWithIds.put(R.id.stv_email_copy, 18);
        sViewsWithIds.put(R.id.stv_taobao_copy, 19);
        sViewsWithIds.put(R.id.stv_taobao_go, 20);
        sViewsWithIds.put(R.id.stv_btn_custom_service1, 21);
        sViewsWithIds.put(R.id.stv_btn_custom_service1_en, 22);
        sViewsWithIds.put(R.id.iv_back, 23);
        sViewsWithIds.put(R.id.bottom_group, 24);
        sViewsWithIds.put(R.id.stv_btn_pay, 25);
        sViewsWithIds.put(R.id.stv_pay_tag, 26);
        sViewsWithIds.put(R.id.stv_pay_tag1, 27);
        sViewsWithIds.put(R.id.tv_go, 28);
    }

    public HelpMeNextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots: 0 to 14 for the colour-bound views and 15 to 28 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public HelpMeNextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. For example, mainLayout
        // takes slot 0, stvBtnCustomService takes slot 12, and separator1 to separator5 take slots
        // 1, 16, 11, 13 and 14.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[21]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[22]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[25]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[26]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[27]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[17]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[19]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[20]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[28]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            );
        // Only the fifteen colour-bound views, which hold slots 0 to 14, have their tags cleared;
        // views found through sViewsWithIds are left as they are.
        this.mainLayout.setTag(null);
        this.stvBtnCustomService.setTag(null);
        this.stvEmailTag.setTag(null);
        this.stvEmailValue.setTag(null);
        this.stvPublicTag.setTag(null);
        this.stvPublicValue.setTag(null);
        this.stvTag1.setTag(null);
        this.stvTag2.setTag(null);
        this.stvTag3.setTag(null);
        this.stvTaobaoTag.setTag(null);
        this.stvTaobaoValue.setTag(null);
        this.separator1.setTag(null);
        this.separator3.setTag(null);
        this.separator4.setTag(null);
        this.separator5.setTag(null);
        // setRootTag links the root view to this binding so the binding can be found from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1L is the only bit executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means the colours have not been applied since the last
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so an invalidateAll that
            // arrives during the pass is kept for the next one instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMainBgColorWhite = 0;
        int colorTextSelectColor1 = 0;
        int colorTextNoSelectColor1 = 0;
        int colorMainBgColorGray = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // These are colour resource ids from the material module, not resolved colour values;
            // DarkModeBindings receives the ids.
            colorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            colorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            colorTextNoSelectColor1 = com.ralsato.material.R.color.text_no_select_color1;
            colorMainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The two checks test the same bit, so the ids are always set before they are used;
            // when the bit is clear, no view is touched.
            DarkModeBindings.bindDarkBgColor(this.mainLayout, colorMainBgColorGray);
            DarkModeBindings.bindDarkTextColor(this.stvBtnCustomService, colorTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvEmailTag, colorTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvEmailValue, colorTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvPublicTag, colorTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvPublicValue, colorTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvTag1, colorTextSelectColor1);
            // stvTag2 and stvTag3 use the unselected text colour, while stvTag1 and the other
            // labels use the selected one.
            DarkModeBindings.bindDarkTextColor(this.stvTag2, colorTextNoSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvTag3, colorTextNoSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvTaobaoTag, colorTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.stvTaobaoValue, colorTextSelectColor1);
            // The separators get the white background id, while mainLayout gets the gray one.
            DarkModeBindings.bindDarkBgColor(this.separator1, colorMainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.separator3, colorMainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.separator4, colorMainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.separator5, colorMainBgColorWhite);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
