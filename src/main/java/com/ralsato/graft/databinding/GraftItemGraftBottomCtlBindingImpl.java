/*
 * Connects one bottom-control item layout to a BlendCtlBean and turns the bean's drawables, title
 * resource and tint colors into view state. Setting the bean or invalidating sets a dirty bit and
 * requests a rebind. executeBindings later copies and clears those bits under the lock, reads the
 * bean once, and pushes the values through the BgBindingAdapter and TextBindingAdapter helpers.
 * Whether the bean's controller reports canHide decides both the text color and whether the root
 * and image accept clicks.
 */
package com.ralsato.graft.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

import binding.TextBindingAdapter;

import drawable.BgBindingAdapter;

import app.model.BlendCtlBean;

public class GraftItemGraftBottomCtlBindingImpl extends GraftItemGraftBottomCtlBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.graft_new_function_inform, 3);
    }

    /**
     * Bit 0x1 means the bean changed and bit 0x2 means a full invalidate; executeBindings acts
     * when either is set. The field starts at -1, but the constructor's invalidateAll replaces
     * that with 2.
     */
    public long mDirtyFlags = -1L;

    public GraftItemGraftBottomCtlBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public GraftItemGraftBottomCtlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow mapBindings: 0 is the root ConstraintLayout, 1 the image, 2 the text and 3
        // the id-mapped view. The local field count is 0 because no observable fields are watched.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[3],
              (SelImageView) bindings[1], (SelTextView) bindings[2]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        graftItemRootLayout.setTag(null);
        itemImg.setTag(null);
        itemText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Assigns rather than ORs: 2 already forces every binding in executeBindings,
                    // so an earlier 0x1 would add nothing.
                    mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the CODE_9 variable id is accepted; any other id returns false so the caller knows
        // it was not bound here. A value that is not a BlendCtlBean throws ClassCastException.
        if (GraftRequestCodes.CODE_9 == variableId) {
            setViewModel((BlendCtlBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BlendCtlBean BtnCltBean) {
        this.mViewModel = BtnCltBean;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to take its copy, so a
            // change made during a pass stays pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(GraftRequestCodes.CODE_9);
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
            // Copies and clears the flags in one locked step, so bits set afterwards trigger a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlendCtlBean BtnCltBean = mViewModel;
        BaseBlendController blendController = null;
        int textColor = 0;
        Drawable drawableSrc = null;
        Drawable notEnabledDrawable = null;
        int titleResId = 0;
        boolean canHide = false;
        boolean notCanHide = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves every value at its default: no drawables, title id 0 and canHide
            // false.
            if (BtnCltBean != null) {
                drawableSrc = BtnCltBean.getDrawableSrc();
                blendController = BtnCltBean.getBlendController();
                titleResId = BtnCltBean.getTitleResId();
                notEnabledDrawable = BtnCltBean.getNotEnabledDrawable();
            }

            if (blendController != null) {
                canHide = blendController.canHide();
            }
            // 0x8 selects the enabled tint color, 0x4 the plain tint color
            if ((dirtyFlags & 0x3L) != 0) {
                if (canHide) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            notCanHide = !canHide;
        }
        // Only the getter picked by 0x8 or 0x4 is called. Example: canHide true sets 0x8, so
        // getTintEnabledColor is read, tintColor stays 0 and textColor becomes the enabled color.
        int tintEnabledColor = (dirtyFlags & 0x8L) != 0 && BtnCltBean != null ? BtnCltBean.getTintEnabledColor() : 0;
        int tintColor = (dirtyFlags & 0x4L) != 0 && BtnCltBean != null ? BtnCltBean.getTintColor() : 0;
        if ((dirtyFlags & 0x3L) != 0) {
            textColor = canHide ? tintEnabledColor : tintColor;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Clickable is the inverse of canHide, so with a null bean or a null controller
                // both views stay clickable.
                graftItemRootLayout.setClickable(notCanHide);
                itemImg.setClickable(notCanHide);
                BgBindingAdapter.bindNotEnabledDrawable(itemImg, notEnabledDrawable);
                BgBindingAdapter.bindSrcDrawable(itemImg, drawableSrc);
            TextBindingAdapter.setTextRes(itemText, titleResId);
            TextBindingAdapter.setTextColorRes(itemText, textColor);
        }
    }
}
