/*
 * Abstract data-binding base for the tutorials list item. It exposes the pull-to-refresh header,
 * the refresh container and the list. Its static inflate and bind factories all resolve to the
 * item_tutorials layout. Overloads without a component fall back to DataBindingUtil's default
 * component, and the data-binding runtime returns the concrete subclass for that layout.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.recyclerView.RecyclerViewAtViewPager2;
import com.ralsato.knockout.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ItemTutorialsBinding extends ViewDataBinding {

    @NonNull
    public final ClassicsHeader classicsHeader;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerViewAtViewPager2 recyclerView;

    /**
     * The last view argument is stored in recyclerView. _localFieldCount is passed straight to
     * ViewDataBinding; the subclass passes 0 because it observes no fields.
     */
    public ItemTutorialsBinding(Object _bindingComponent, View _root, int _localFieldCount, ClassicsHeader classicsHeader, SmartRefreshLayout refreshLayout, RecyclerViewAtViewPager2 rvFun) {
        super(_bindingComponent, _root, _localFieldCount);
        this.classicsHeader = classicsHeader;
        this.refreshLayout = refreshLayout;
        this.recyclerView = rvFun;
    }

    @NonNull
    public static ItemTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no container supplies layout params.
        return ViewDataBinding.<ItemTutorialsBinding>inflateInternal(inflater, R.layout.item_tutorials, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root is used only for layout params unless attachToRoot is true, in which case the view
        // is added to it.
        return ViewDataBinding.<ItemTutorialsBinding>inflateInternal(inflater, R.layout.item_tutorials, root, attachToRoot, component);
    }

    public static ItemTutorialsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTutorialsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast depends on that view coming from
        // item_tutorials.
        return (ItemTutorialsBinding)bind(component, view, R.layout.item_tutorials);
    }
}
