/*
 * Concrete binding for item_home_video_tutorial that copies five string properties of a
 * VideoTutorialData into five text views. Two dirty bits share mDirtyFlags: setting the data sets
 * 0x1 and invalidateAll sets 0x2, and executeBindings acts when either bit is set. Callers supply
 * data either through setVideoTutorialData directly or through setVariable with id 4, and both
 * paths mark the bit and ask the library to schedule a rebind. The thumbnail, the subscript icon
 * and the bottom background are located but never written.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.material.api.bean.VideoTutorialData;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemHomeVideoTutorialBindingImpl extends ItemHomeVideoTutorialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 6 to 8. Slots 0 to 5, the root and the five text views, are found
        // through tags in the layout.
        sViewsWithIds.put(R.id.item_video_thumbnail, 6);
        sViewsWithIds.put(R.id.item_tl_subscript, 7);
        sViewsWithIds.put(R.id.bottom_bg_view, 8);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, and the constructor's invalidateAll turns it into 0x2.
     */
    public long mDirtyFlags = -1L;

    public ItemHomeVideoTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, five tagged text views and three views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemHomeVideoTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as follows: bottomBgView 8, itemTlSubscript 7, level 1, collect 2, desc 5,
        // thumbnail 6, time 3, title 4.
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (ImageView) bindings[7]
            , (SelTextView) bindings[1]
            , (SelTextView) bindings[2]
            , (SelTextView) bindings[5]
            , (ShapeableImageView) bindings[6]
            , (SelTextView) bindings[3]
            , (SelTextView) bindings[4]
            );
        // Only views found by tag have their mapping tags cleared; the three views found by id
        // keep theirs.
        this.itemTutorialLevel.setTag(null);
        this.itemVideoCollect.setTag(null);
        this.itemVideoDesc.setTag(null);
        this.itemVideoTime.setTag(null);
        this.itemVideoTitle.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment sets only 0x2 and drops any pending 0x1. Because
                // executeBindings treats either bit the same way, the refresh still happens.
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
        // Only id 4 is handled, and the cast throws ClassCastException for a value that is not a
        // VideoTutorialData. Any other id returns false and changes nothing.
        if (4 == variableId) {
            setVideoTutorialData((VideoTutorialData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoTutorialData(@Nullable VideoTutorialData videoTutorialData) {
        // The field is written before the flag, so the rebind that follows reads the new value.
        this.mVideoTutorialData = videoTutorialData;
        synchronized(this) {
            // The OR keeps any pending 0x2; for example, the 0x2 left after construction becomes
            // 0x3, and executeBindings then resets it to 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for the same id 4 that setVariable accepts.
        notifyPropertyChanged(4);
        // Only schedules the pass; the views are updated later in executeBindings.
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
        String videoTutorialDataLevelName = null;
        String videoTutorialDataCollectNum = null;
        String videoTutorialDataDesc = null;
        // The field is read once into a local so the whole pass uses a single object even if the
        // setter runs meanwhile.
        VideoTutorialData videoTutorialData = mVideoTutorialData;
        String videoTutorialDataName = null;
        String videoTutorialDataVideoDurationStr = null;

        // The mask 0x3 matches either bit, so a data change (0x1) or a full invalidation (0x2)
        // both refresh the views. With flags at 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
                // When the data is null, all five strings stay null.
                if (videoTutorialData != null) {
                    videoTutorialDataLevelName = videoTutorialData.getLevel_name();
                    videoTutorialDataCollectNum = videoTutorialData.getCollectNum();
                    videoTutorialDataDesc = videoTutorialData.getDesc();
                    videoTutorialDataName = videoTutorialData.getName();
                    videoTutorialDataVideoDurationStr = videoTutorialData.getVideoDurationStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips text that has not changed, and a null string
            // shows as empty on a TextView, so a null item blanks all five fields.
            TextViewBindingAdapter.setText(this.itemTutorialLevel, videoTutorialDataLevelName);
            TextViewBindingAdapter.setText(this.itemVideoCollect, videoTutorialDataCollectNum);
            TextViewBindingAdapter.setText(this.itemVideoDesc, videoTutorialDataDesc);
            TextViewBindingAdapter.setText(this.itemVideoTime, videoTutorialDataVideoDurationStr);
            // The title view shows getName(), and the time view shows getVideoDurationStr().
            TextViewBindingAdapter.setText(this.itemVideoTitle, videoTutorialDataName);
        }
    }
}
