/*
 * Implements the album item binding: it maps the inflated views into fixed array slots, keeps a
 * bitmask of pending changes, and on each binding pass pushes the image's adaptType to the card
 * view and root layout. setImage and invalidateAll set bits and request a rebind. executeBindings
 * later takes and clears the mask under the object lock, and applies the adapters only if bit 0x1
 * (image changed) or bit 0x2 (full refresh) was set. Only the card view and root layout receive
 * values here; the other views are exposed for callers to drive directly.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.material.bean.ImageBean;

import app.binding.DataBindingAdapters;

public class ItemAlbumImgBindingImpl extends ItemAlbumImgBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 (root layout) and slot 1
        // (card view) have no entry in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_img, 2);
        sViewsWithIds.put(R.id.v_select_bg, 3);
        sViewsWithIds.put(R.id.iv_mine_select, 4);
        sViewsWithIds.put(R.id.vipGuide, 5);
        sViewsWithIds.put(R.id.downGuideStart, 6);
        sViewsWithIds.put(R.id.downGuideEnd, 7);
        sViewsWithIds.put(R.id.iv_vip, 8);
        sViewsWithIds.put(R.id.iv_download, 9);
        sViewsWithIds.put(R.id.pb_download_bar, 10);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    public ItemAlbumImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 11 slots, one more than the highest index used (10), then hands the filled
        // array to the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ItemAlbumImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order must match sViewsWithIds; for example slot 7 holds downGuideEnd and slot 0
        // the ShimmerConstraintLayout root.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.ralsato.album.widget.TransparentImageView) bindings[2]
            , (com.ralsato.album.widget.NumView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (com.ralsato.common_ui.shimmer.ShimmerConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[1];
        // Clears the tags on the two bound views once they sit in the array; setRootTag then links
        // the root view to this binding.
        this.cardView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first pass runs with every view field assigned; it replaces the
        // all-ones initial mask with the refresh bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; there are no included child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so the caller knows the variable does not belong to this
        // layout.
        if (com.ralsato.album.StateCode.CODE_27 == variableId) {
            setImage((com.ralsato.material.bean.ImageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(@Nullable com.ralsato.material.bean.ImageBean Image) {
        this.mImage = Image;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear the mask, so a change
            // cannot be lost between those two steps.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.StateCode.CODE_27);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask together means a setImage that arrives during a pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageBean image = mImage;
        int adaptType = 0;
        boolean adaptTypeIsOne = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null image adaptType stays 0, so adaptTypeIsOne is false and the root
                // adapter receives 0.
                if (image != null) {
                    // read Image.adaptType
                    adaptType = image.getAdaptType();
                }

                // read Image.adaptType == 1
                adaptTypeIsOne = (adaptType) == (1);
        }
        // Example: after setImage the mask is 0x1, and 0x1 & 0x3 is nonzero; an image with
        // adaptType 1 then sends true to the card view and 1 to the root layout.
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapters.setAdaptHighChild(this.cardView, adaptTypeIsOne);
            DataBindingAdapters.setAdaptRoot(this.rootLayout, adaptType);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Image
        flag 1 (0x2L): null
    flag mapping end*/
}
