/*
 * Holds typed references to the nineteen views of the product_fragment_phone_edit layout. These
 * include a custom EditCreativeHardShellView editing surface, a VerticalSeekBar for scale, two
 * RecyclerViews for phone brands and types, and headers and ImageView tools for filter,
 * adjustment, crop, rotate and type. The inflate overloads each add the default component and,
 * when none is given, a null parent, then call inflateInternal with this layout id. The bind
 * overloads attach to an existing view. In both cases the concrete subclass supplies every view to
 * the constructor.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.custom_view.EditCreativeHardShellView;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;

public abstract class ProductFragmentPhoneEditBinding extends ViewDataBinding {

    /**
     * Typed as the project's own view class, so callers can use its methods without a cast.
     */
    @NonNull
    public final EditCreativeHardShellView editView;

    @NonNull
    public final FrameLayout flTool;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageView ivEditProductBack;

    @NonNull
    public final ImageView ivEditProductConfirm;

    @NonNull
    public final LinearLayout llTools;

    /**
     * The brand and type lists come from the layout as bare RecyclerViews; their adapters and
     * layout managers must be set by the code that owns this binding.
     */
    @NonNull
    public final RecyclerView phoneBrandList;

    @NonNull
    public final RecyclerView phoneTypeList;

    @NonNull
    public final RelativeLayout rlEditProductHeader;

    /**
     * Declared as VerticalSeekBar rather than SeekBar, so the layout must use that exact class for
     * the cast in the subclass to succeed.
     */
    @NonNull
    public final VerticalSeekBar scaleSB;

    @NonNull
    public final ImageView toolAdjustment;

    @NonNull
    public final ImageView toolClose;

    @NonNull
    public final ImageView toolConfirm;

    @NonNull
    public final ImageView toolCrop;

    @NonNull
    public final ImageView toolFilter;

    /**
     * A second header next to header and rlEditProductHeader. The layout decides which of them is
     * shown; nothing here switches between them.
     */
    @NonNull
    public final RelativeLayout toolHeader;

    @NonNull
    public final ImageView toolRotate;

    @NonNull
    public final TextView toolTitle;

    @NonNull
    public final ImageView toolType;

    /**
     * Parameters are positional and the subclass passes them in this exact order. Reordering or
     * adding a view here means updating that call to match, or a view would land in the wrong
     * field or fail its cast.
     */
    public ProductFragmentPhoneEditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditCreativeHardShellView editView, FrameLayout flTool, RelativeLayout header, ImageView ivEditProductBack, ImageView ivEditProductConfirm, LinearLayout llTools, RecyclerView phoneBrandList, RecyclerView phoneTypeList, RelativeLayout rlEditProductHeader, VerticalSeekBar scaleSB, ImageView toolAdjustment, ImageView toolClose, ImageView toolConfirm, ImageView toolCrop, ImageView toolFilter, RelativeLayout toolHeader, ImageView toolRotate, TextView toolTitle, ImageView toolType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editView = editView;
        this.flTool = flTool;
        this.header = header;
        this.ivEditProductBack = ivEditProductBack;
        this.ivEditProductConfirm = ivEditProductConfirm;
        this.llTools = llTools;
        this.phoneBrandList = phoneBrandList;
        this.phoneTypeList = phoneTypeList;
        this.rlEditProductHeader = rlEditProductHeader;
        this.scaleSB = scaleSB;
        this.toolAdjustment = toolAdjustment;
        this.toolClose = toolClose;
        this.toolConfirm = toolConfirm;
        this.toolCrop = toolCrop;
        this.toolFilter = toolFilter;
        this.toolHeader = toolHeader;
        this.toolRotate = toolRotate;
        this.toolTitle = toolTitle;
        this.toolType = toolType;
    }

    @NonNull
    public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds only the default component to the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent and leaves the root detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal receives this layout id, so the tree always comes from
        // product_fragment_phone_edit.
        return ViewDataBinding.inflateInternal(inflater, R.layout.product_fragment_phone_edit, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.product_fragment_phone_edit, root, attachToRoot, component);
    }

    public static ProductFragmentPhoneEditBinding bind(@NonNull View view) {
        // Uses the default component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProductFragmentPhoneEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the base bind returning the binding chosen for
        // product_fragment_phone_edit.
        return (ProductFragmentPhoneEditBinding) bind(component, view, R.layout.product_fragment_phone_edit);
    }
}
