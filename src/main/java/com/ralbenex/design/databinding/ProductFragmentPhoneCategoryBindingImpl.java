/*
 * Fills in the phone-category binding. It resolves eight views into an array, passes seven of them
 * to the parent, and keeps the header title TextView private. On each binding pass it sends colour
 * resources to DarkModeBindings: a tint for the back icon, a text colour for the title, and a
 * background for the root container. A single dirty bit, set by invalidateAll and cleared by
 * executeBindings under the object's lock, decides whether that pass applies anything.
 */
package com.ralbenex.design.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class ProductFragmentPhoneCategoryBindingImpl extends ProductFragmentPhoneCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The id-to-slot map covers only slots 3 to 7. Slots 0 to 2 (root container, back icon,
        // header title) are found by tag, which is why their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlChoosePhoneMaterial, 3);
        sViewsWithIds.put(R.id.btn_creativeScale, 4);
        sViewsWithIds.put(R.id.btn_transparentSoftShell, 5);
        sViewsWithIds.put(R.id.btn_rubberSoftShell, 6);
        sViewsWithIds.put(R.id.btn_grindArenaceousMetal, 7);
    }

    
    /**
     * All bits start set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;


    /**
     * Not exposed on the parent because it only receives a text colour in executeBindings.
     */
    @NonNull
    private final TextView headerTitle;


    public ProductFragmentPhoneCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 must cover the highest slot used, 7, or mapBindings would have no place to
        // put that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    
    private ProductFragmentPhoneCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent parameters, not the slots. For example, the second argument,
        // btnGrindArenaceousMetal, comes from slot 7, and productRootContainer comes from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.ivChooseMaterialBack.setTag(null);
        this.headerTitle = (android.widget.TextView) bindings[2];
        this.headerTitle.setTag(null);
        this.productRootContainer.setTag(null);
        setRootTag(root);
        
        // Marks the binding dirty right away, so the colours are applied on the first scheduled
        // pass without any other call.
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
         // No variables are held; any id is reported as accepted and nothing is stored.
         return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing observed, so no change ever calls for a rebind.
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it inside the lock lets a concurrent invalidateAll
            // set the bit again for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ivChooseMaterialBackTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int headerTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1 = 0;
        int productRootContainerBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = 0;

        // All three calls share the one bit, so they always run together or not at all.
        if ((dirtyFlags & 0x1L) != 0) {

                    ivChooseMaterialBackTintCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindTintDark(ivChooseMaterialBack, ivChooseMaterialBackTintCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    headerTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindDarkTextColor(headerTitle, headerTitleTextColorCom10CococomRalsatoMaterialRColorTextSelectColor1);
                    productRootContainerBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            DarkModeBindings.bindDarkBgColor(productRootContainer, productRootContainerBgColorCom10CococomRalsatoMaterialRColorMainBgColorWhite);
        }


    }
}
