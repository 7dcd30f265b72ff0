/*
 * Declares the binding for layout_image_list_item_head. It holds public references to four
 * AutoFitTextViews, a bubble TextView and a centre Guideline, plus a bindable ImageCateBean that
 * supplies the row's content. The setter is abstract, so a subclass decides how storing the bean
 * schedules a rebind. The static bind and inflate overloads resolve this layout with the default
 * or a given component and cast the result to this type.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

import ui.bean.ImageCateBean;

public abstract class LayoutImageListItemHeadBinding extends ViewDataBinding {
    @NonNull
    public final AutoFitTextView albumItemAllPhoto;

    @NonNull
    public final TextView albumItemBubble;

    @NonNull
    public final AutoFitTextView albumItemHeadTitle;

    @NonNull
    public final AutoFitTextView albumItemMore;

    @NonNull
    public final AutoFitTextView albumItemMultipleChoice;

    @NonNull
    public final Guideline guideLineCenter;

    @Bindable
    public ImageCateBean mImageBean;

    /**
     * Views arrive already resolved and are kept as final public fields; the field count goes
     * unchanged to ViewDataBinding.
     */
    public LayoutImageListItemHeadBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AutoFitTextView albumItemAllPhoto, TextView albumItemBubble,
            AutoFitTextView albumItemHeadTitle, AutoFitTextView albumItemMore,
            AutoFitTextView albumItemMultipleChoice, Guideline guideLineCenter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumItemAllPhoto = albumItemAllPhoto;
        this.albumItemBubble = albumItemBubble;
        this.albumItemHeadTitle = albumItemHeadTitle;
        this.albumItemMore = albumItemMore;
        this.albumItemMultipleChoice = albumItemMultipleChoice;
        this.guideLineCenter = guideLineCenter;
    }

    public abstract void setImageBean(@Nullable ImageCateBean ImageBean);

    @Nullable
    public ImageCateBean getImageBean() {
        return mImageBean;
    }

    /**
     * Expects the root view of an already inflated layout_image_list_item_head.
     */
    public static LayoutImageListItemHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutImageListItemHeadBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (LayoutImageListItemHeadBinding)bind(component, view, R.layout.layout_image_list_item_head);
    }

    @NonNull
    public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutImageListItemHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_list_item_head, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as inflating with no parent and no attachment.
        return (LayoutImageListItemHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_list_item_head, null, false, component);
    }
}
