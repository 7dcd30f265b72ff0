/*
 * Connects a header row to an ImageCateBean. setImageBean stores the bean, raises dirty bit 0x1,
 * notifies observers and requests a rebind. executeBindings then reads the bean once and pushes
 * click listeners, text resources and visibilities onto the all-photo, title, more and
 * multiple-choice views. Bit 0x2 marks a full refresh from invalidateAll, which the constructor
 * calls, so the first pass binds even before any bean is set. The bubble and the guideline are
 * only exposed as fields and are not written here.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;
import com.ralsato.album.StateCode;

import ui.bean.ImageCateBean;

import app.binding.DataBindingAdapters;

public class LayoutImageListItemHeadBindingImpl extends LayoutImageListItemHeadBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the guideline and the bubble are looked up by id, in slots 5 and 6; the root and
        // the four text views occupy slots 0 to 4.
        sViewsWithIds.put(R.id.guide_line_center, 5);
        sViewsWithIds.put(R.id.album_item_bubble, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutImageListItemHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutImageListItemHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        this.albumItemAllPhoto.setTag(null);
        this.albumItemHeadTitle.setTag(null);
        this.albumItemMore.setTag(null);
        this.albumItemMultipleChoice.setTag(null);
        // The base class has no field for the root ConstraintLayout, so it is kept here as
        // mboundView0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; executeBindings treats it like a bean change
                // through the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the imageBean id is accepted. The value is cast to ImageCateBean, so any other type
        // throws ClassCastException, and any other id returns false with nothing changed.
        if (com.ralsato.album.BR.imageBean == variableId) {
            setImageBean((ImageCateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageBean(@Nullable ImageCateBean ImageBean) {
        this.mImageBean = ImageBean;
        synchronized(this) {
            // The bit is raised under the lock before the rebind is requested, so the scheduled
            // pass is sure to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.BR.imageBean);
        super.requestRebind();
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
            mDirtyFlags = 0;
        }
        // Read once into a local so that one pass uses a single bean, even if setImageBean runs
        // meanwhile.
        ImageCateBean imageBean = mImageBean;
        View.OnClickListener allPhotoListener = null;
        View.OnClickListener moreListener = null;
        View.OnClickListener multipleChoiceListener = null;
        int allPhotoTextRes = 0;
        int titleResId = 0;
        boolean moreVisible = false;
        boolean allPhotoVisible = false;
        boolean multipleChoiceVisible = false;
        int moreVisibility = 0;
        int allPhotoVisibility = 0;
        int multipleChoiceVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean every value keeps its default: the listeners are null, the text
                // resources are 0, and all three actions are GONE.
                if (imageBean != null) {
                    multipleChoiceListener = imageBean.getMultipleChoiceClickListener();
                    allPhotoListener = imageBean.getAllPhotoClickListener();
                    allPhotoTextRes = imageBean.getAlbumRes();
                    moreVisible = imageBean.isMoreEnabled();
                    allPhotoVisible = imageBean.isAlbum();
                    titleResId = imageBean.getTitleResId();
                    moreListener = imageBean.getMoreClickListener();
                    multipleChoiceVisible = imageBean.getCanMultiple();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(moreVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // Example: isMoreEnabled true, isAlbum false and getCanMultiple true give more
                // VISIBLE, all photo GONE and multiple choice VISIBLE; GONE also frees the view's
                // space in the layout.
                moreVisibility = moreVisible ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                if(allPhotoVisible) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(multipleChoiceVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                allPhotoVisibility = allPhotoVisible ? View.VISIBLE : View.GONE;
                multipleChoiceVisibility = multipleChoiceVisible ? View.VISIBLE : View.GONE;
        }
        // Listeners, texts and visibilities are written together on every bean change or refresh,
        // so a null bean also replaces the earlier listeners with null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.albumItemAllPhoto.setOnClickListener(allPhotoListener);
            DataBindingAdapters.setTextRes(this.albumItemAllPhoto, allPhotoTextRes);
            this.albumItemAllPhoto.setVisibility(allPhotoVisibility);
            DataBindingAdapters.setTextRes(this.albumItemHeadTitle, titleResId);
            this.albumItemMore.setOnClickListener(moreListener);
            this.albumItemMore.setVisibility(moreVisibility);
            this.albumItemMultipleChoice.setOnClickListener(multipleChoiceListener);
            this.albumItemMultipleChoice.setVisibility(multipleChoiceVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
