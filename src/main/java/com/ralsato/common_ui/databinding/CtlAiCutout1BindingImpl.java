/*
 * Concrete binding for ctl_ai_cutout1. A bitmask of dirty flags records what changed: bit 1 means
 * the observed progress value changed, bit 2 means segUtil was replaced, and bit 4 means a full
 * invalidation. executeBindings reads segUtil's progress ObservableInt, observes it in slot 0, and
 * uses its value to set the switch image. On a full invalidation it also installs the click
 * listener and dark-mode colors. Clicking the switch image calls toggle on whichever segUtil is
 * current.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.BR2;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.imageSeparation.ImageSegUtil1;
import com.ralsato.common_ui.seekbar.IndicatorSeekBarNoClip;
import com.ralsato.common_ui.selection.SelTextView;

import callback.ClickCallback;

import app.darkmode.DarkModeBindings;
import app.binding.DataBindingAdapters;

public class CtlAiCutout1BindingImpl extends CtlAiCutout1Binding implements ClickCallback.Listener {

    /**
     * This layout has no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps IDs of views with no binding expressions to their slots 6 to 13. Slot 0 is the root
        // and slots 1 to 5 are the tagged views that expressions touch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portrait_rsb_refine_edge, 6);
        sViewsWithIds.put(R.id.portrait_rsb_remove_white_edge, 7);
        sViewsWithIds.put(R.id.ll_manual, 8);
        sViewsWithIds.put(R.id.cl_manual, 9);
        sViewsWithIds.put(R.id.tv_manual, 10);
        sViewsWithIds.put(R.id.v_hd, 11);
        sViewsWithIds.put(R.id.rv_split, 12);
        sViewsWithIds.put(R.id.group, 13);
    }

    // views
    @NonNull
    public final ConstraintLayout constraintRoot;
    // listeners
    @Nullable
    public final View.OnClickListener segClickListener;
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 4.
     */
    public long dirtyFlags = -1L;

    public CtlAiCutout1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, covering indexes 0 through 13 that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public CtlAiCutout1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, index 0, for segUtil's progress.
        super(bindingComponent, root, 1, (CardConstraintLayout) bindings[9],
                (Group) bindings[13], (ImageView) bindings[3], (LinearLayout) bindings[8],
                (IndicatorSeekBarNoClip) bindings[6],
                (IndicatorSeekBarNoClip) bindings[7], (SelTextView) bindings[1], (SelTextView) bindings[2],
                (RecyclerView) bindings[12], (SelTextView) bindings[4], (SelTextView) bindings[10],
                (View) bindings[11], (View) bindings[5]
        );
        // Clears the binding tags that mapBindings used to find these views, freeing the tag for
        // other use.
        this.ivAiSwitchInsideAndOutside.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.tvAiSwitchInsideAndOutside.setTag(null);
        this.portraitTvWhiteEdge.setTag(null);
        this.portraitTvStrength.setTag(null);
        this.viewWhiteEdge.setTag(null);

        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick when the view is clicked.
        segClickListener = new ClickCallback(this, 1);
        // invalidate all to check binding changes:
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are absorbed. Because 4 lies within the
            // mask 7, the next pass redoes both setup and the progress read.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work queued.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // segUtil is the only variable this binding recognizes. Any other ID returns false so the
        // caller can tell it was not applied.
        if (BR2.segUtil == variableId) {
            setSegUtil((ImageSegUtil1) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSegUtil(@Nullable ImageSegUtil1 Segutil) {
        this.segUtil = Segutil;
        synchronized (this) {
            // Bit 2 is enough to make executeBindings re-read progress, since that block tests the
            // mask 7.
            dirtyFlags |= 2L;
        }
        // Notifies observers of this binding's segUtil property before scheduling the rebind.
        notifyPropertyChanged(BR2.segUtil);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onObservableChange((ObservableInt) object, fieldId);
        }
        return false;
    }


    public final boolean onObservableChange(ObservableInt Seg, int localFieldId) {
        // The observable holds the progress and notifies with the all-fields ID. Returning true
        // makes the library schedule a rebind.
        if (localFieldId == BR2.ALL) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // segUtil is read at click time, so a click with no segUtil set does nothing. sourceId is
        // not checked because only one callback exists.
        ImageSegUtil1 Seg = segUtil;

        if (Seg != null) {
            Seg.toggle();
        }
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during this pass set
        // fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageSegUtil1 Seg = segUtil;
        int imageSegUtilProgress1 = 0;

        @Nullable
        ObservableInt imageSegUtilProgress = null;

        // Runs for any of the three bits. For example, after setSegUtil the flags are 2, and 2 & 7
        // is non-zero.
        if ((dirtyFlags & 7L) != 0) {


                if (Seg != null) {
                    // read segUtil.progress
                    imageSegUtilProgress = Seg.getProgressObservable();
                }
            // Moves the slot 0 listener to the current observable; passing null drops observation
            // when there is no segUtil.
            updateRegistration(0, imageSegUtilProgress);


                if (imageSegUtilProgress != null) {
                    // read segUtil.progress.get()
                    imageSegUtilProgress1 = imageSegUtilProgress.get();
                }
        }
        // Only a full invalidation reaches this block. With flags 2 from setSegUtil, 2 & 4 is 0,
        // so the listener and colors are not set again.
        if ((dirtyFlags & 4L) != 0) {
            this.ivAiSwitchInsideAndOutside.setOnClickListener(this.segClickListener);
            DarkModeBindings.bindDarkBgColor(this.constraintRoot, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkTextColor(this.tvAiSwitchInsideAndOutside, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.portraitTvWhiteEdge, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.portraitTvStrength, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkBgColor(this.viewWhiteEdge, com.ralsato.material.R.color.main_content_bg_color_gray);
        }
        if ((dirtyFlags & 7L) != 0) {
            // The value is 0 when segUtil or its observable is null, and is passed to the adapter
            // unchanged.
            DataBindingAdapters.setImageRes(this.ivAiSwitchInsideAndOutside, imageSegUtilProgress1);
        }
    }
}
