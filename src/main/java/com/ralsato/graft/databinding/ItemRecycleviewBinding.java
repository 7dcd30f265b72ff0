/*
 * Wraps the item_recycleview layout, whose root view is itself a RecyclerView. inflate builds the
 * view tree and passes it to bind, which casts the root and stores it in both fields. rootView and
 * mainRecycler therefore always hold the same object, and there are no child lookups that could
 * fail.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.graft.R;

public final class ItemRecycleviewBinding implements ViewBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mainRecycler;

    public ItemRecycleviewBinding(@NonNull androidx.recyclerview.widget.RecyclerView rootView,
        @NonNull androidx.recyclerview.widget.RecyclerView rvMain) {
        this.rootView = rootView;
        this.mainRecycler = rvMain;
    }

    @Override
    @NonNull
    public androidx.recyclerview.widget.RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent from which to build layout params for the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent without
        // adding the view; the view is added below only when asked, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_recycleview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecycleviewBinding bind(@NonNull View rootView) {
        // Rejects null up front, because casting null would succeed and leave both fields null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a RecyclerView.
        androidx.recyclerview.widget.RecyclerView rvMain = (androidx.recyclerview.widget.RecyclerView) rootView;

        return new ItemRecycleviewBinding((androidx.recyclerview.widget.RecyclerView) rootView, rvMain);
    }
}
