/*
 * Holds the mix panel's single list view from graft_ctl_mix. inflate creates the layout with its
 * binding, bind wraps a view already inflated from that layout, and both use the default binding
 * component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftCtlMixBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mixList;

    /**
     * The list reference is set once here and stays fixed for the life of the binding.
     */
    public GraftCtlMixBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mixList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mixList = mixList;
    }

    @NonNull
    public static GraftCtlMixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return ViewDataBinding.<GraftCtlMixBinding>inflateInternal(inflater, R.layout.graft_ctl_mix, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static GraftCtlMixBinding bind(@NonNull View view) {
        return (GraftCtlMixBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.graft_ctl_mix);
    }
}
