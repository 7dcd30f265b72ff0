/*
 * Fills in the phone-edit binding. It resolves twenty-one views into a slot array, passes nineteen
 * to the parent constructor, and keeps the root RelativeLayout and header title private. On each
 * binding pass it sends nine colour resources to DarkModeBindings, from the resource class in
 * com.ralsato.material. Background colours go to editView, llTools and the root; tints go to four
 * icons; text colours go to the two titles. One dirty bit, set by invalidateAll and cleared by
 * executeBindings under the lock, decides whether the pass applies anything. No variable or
 * observed field ever sets it.
 */
package com.ralbenex.design.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class ProductFragmentPhoneEditBindingImpl extends ProductFragmentPhoneEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 9 to 20 are found by view id. Slots 0 to 8 have no entry and are found by tag;
        // those are the views that get colours in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.rlEditProductHeader, 10);
        sViewsWithIds.put(R.id.toolHeader, 11);
        sViewsWithIds.put(R.id.phoneTypeList, 12);
        sViewsWithIds.put(R.id.phoneBrandList, 13);
        sViewsWithIds.put(R.id.tool_Filter, 14);
        sViewsWithIds.put(R.id.tool_adjustment, 15);
        sViewsWithIds.put(R.id.tool_crop, 16);
        sViewsWithIds.put(R.id.tool_rotate, 17);
        sViewsWithIds.put(R.id.tool_type, 18);
        sViewsWithIds.put(R.id.scaleSB, 19);
        sViewsWithIds.put(R.id.flTool, 20);
    }

    
    /**
     * All bits start set, so the binding is pending from the start; invalidateAll in the
     * constructor then sets it to exactly 0x1.
     */
    private long mDirtyFlags = -1L;


    /**
     * These two views get colours but are not exposed on the parent, so they live only in this
     * class.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView headerTitle;


    public ProductFragmentPhoneEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 21 must be one more than the highest slot, 20 for flTool, so every mapped view
        // has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }


    
    private ProductFragmentPhoneEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot holding that view, in the parent's parameter order.
        // For example, editView is slot 7, flTool slot 20, header slot 9, and toolClose slot 4
        // comes before toolConfirm slot 6 even though toolTitle, slot 5, sits between them in the
        // slots.
        super(bindingComponent, root, 0
            , (com.ralbenex.design.phone.custom_view.EditCreativeHardShellView) bindings[7]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.ralbenex.design.phone.custom_view.VerticalSeekBar) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            );
        // Clears the tags used for lookup on all nine tag-found views, including the two private
        // ones, before the root tag is set.
        this.editView.setTag(null);
        this.ivEditProductBack.setTag(null);
        this.ivEditProductConfirm.setTag(null);
        this.llTools.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerTitle = (android.widget.TextView) bindings[2];
        this.headerTitle.setTag(null);
        this.toolClose.setTag(null);
        this.toolConfirm.setTag(null);
        this.toolTitle.setTag(null);
        setRootTag(root);
        
        // Marks the binding dirty at the end of construction, so all nine colours are applied on
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, so each invalidation asks for the full set of nine
                // colour calls.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass rather than binding inline, so several invalidations before it runs
        // lead to one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-bits value before the
            // constructor resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
         // No variables are held; every id reports success and changes nothing, so no call here
         // marks the binding dirty.
         return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent receives 0 local fields, so there is no observable source and this never
        // requests a rebind.
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags inside the lock keeps an invalidateAll that arrives
            // mid-pass, since its bit survives into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int editViewBgColorCom10CococomRalsatoMaterialRColorMainBgColorGray = 0;
        int ivEditProductBackTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int ivEditProductConfirmTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int llToolsBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = 0;
        int rootLayoutBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = 0;
        int headerTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int toolCloseTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int toolConfirmTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int toolTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;

        // All nine calls depend on this one bit. When it is clear, no view gets a colour and the
        // locals keep their initial 0.
        if ((dirtyFlags & 0x1L) != 0) {

                    // editView is the only view given main_bg_color_gray; the other two
                    // backgrounds use main_bg_color_white.
                    editViewBgColorCom10CococomRalsatoMaterialRColorMainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
            DarkModeBindings.bindDarkBgColor(editView, editViewBgColorCom10CococomRalsatoMaterialRColorMainBgColorGray);
                    ivEditProductBackTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindTintDark(ivEditProductBack, ivEditProductBackTintCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    ivEditProductConfirmTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindTintDark(ivEditProductConfirm, ivEditProductConfirmTintCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    llToolsBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            DarkModeBindings.bindDarkBgColor(llTools, llToolsBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite);
                    rootLayoutBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            // The root's background is sent through the private rootLayout field, since the parent
            // exposes no root view.
            DarkModeBindings.bindDarkBgColor(rootLayout, rootLayoutBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite);
                    headerTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindDarkTextColor(headerTitle, headerTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    toolCloseTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindTintDark(toolClose, toolCloseTintCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    toolConfirmTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindTintDark(toolConfirm, toolConfirmTintCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    toolTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindDarkTextColor(toolTitle, toolTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1);
        }


    }
}
