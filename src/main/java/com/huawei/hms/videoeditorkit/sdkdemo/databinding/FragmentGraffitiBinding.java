/*
 * Binds R.layout.fragment_graffiti, whose root is a LinearLayout, to three RecyclerView fields and
 * a nested CustomOperateTitleBinding. inflate creates the tree and passes it to bind, which checks
 * each child by ID and only then calls the private constructor, so a constructed binding has no
 * null fields.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentGraffitiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView colorSelect;

    /**
     * Built from the child with ID include by delegating to CustomOperateTitleBinding.bind.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final RecyclerView shapeSelect;

    @NonNull
    public final RecyclerView stokeSelect;

    private FragmentGraffitiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView colorSelect,
                                    @NonNull CustomOperateTitleBinding include, @NonNull RecyclerView shapeSelect,
                                    @NonNull RecyclerView stokeSelect) {
        this.rootView = rootView;
        this.colorSelect = colorSelect;
        this.include = include;
        this.shapeSelect = shapeSelect;
        this.stokeSelect = stokeSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGraffitiBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; with attachToParent true but parent null,
        // addView below throws.
        View root = inflater.inflate(R.layout.fragment_graffiti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGraffitiBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the exception below.
        int id;
        // Lookup order is color_select, include, shape_select, stoke_select; a missing
        // color_select is reported even if later views are also absent.
        missingId: {
            id = R.id.color_select;
            RecyclerView colorSelect = ViewBindings.findChildViewById(rootView, id);
            if (colorSelect == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Wrapped only after the null check, so an absent include is reported by this class
            // under include's own name.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.shape_select;
            RecyclerView shapeSelect = ViewBindings.findChildViewById(rootView, id);
            if (shapeSelect == null) {
                break missingId;
            }

            id = R.id.stoke_select;
            RecyclerView stokeSelect = ViewBindings.findChildViewById(rootView, id);
            if (stokeSelect == null) {
                break missingId;
            }

            return new FragmentGraffitiBinding((LinearLayout) rootView, colorSelect, binding_include, shapeSelect,
                    stokeSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended to the message, so a missing stoke_select is named in the
        // exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
