/*
 * Binds R.layout.fragment_hair_dyeing to two fields: a nested CustomOperateTitleBinding for the
 * include_ai_hair child and a RecyclerView. inflate produces the tree and hands it to bind, which
 * requires both children before constructing the instance.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentHairDyeingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stores only the nested binding, which bind creates from the include_ai_hair view after
     * confirming that view exists.
     */
    @NonNull
    public final CustomOperateTitleBinding includeAiHair;

    @NonNull
    public final RecyclerView recyclerViewAiHair;

    private FragmentHairDyeingBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull CustomOperateTitleBinding includeAiHair,
                                      @NonNull RecyclerView recyclerViewAiHair) {
        this.rootView = rootView;
        this.includeAiHair = includeAiHair;
        this.recyclerViewAiHair = recyclerViewAiHair;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHairDyeingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHairDyeingBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned View is the layout root that bind expects;
        // attaching is done by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_hair_dyeing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHairDyeingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the exception below.
        int id;
        // With only two lookups, id ends as either R.id.include_ai_hair or
        // R.id.recycler_view_ai_hair when the block is left early.
        missingId: {
            id = R.id.include_ai_hair;
            View includeAiHair = ViewBindings.findChildViewById(rootView, id);
            if (includeAiHair == null) {
                break missingId;
            }
            CustomOperateTitleBinding binding_includeAiHair = CustomOperateTitleBinding.bind(includeAiHair);

            id = R.id.recycler_view_ai_hair;
            RecyclerView recyclerViewAiHair = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAiHair == null) {
                break missingId;
            }

            // The cast requires the bound tree's root to be a ConstraintLayout; otherwise
            // ClassCastException follows after both lookups succeed.
            return new FragmentHairDyeingBinding((ConstraintLayout) rootView, binding_includeAiHair,
                    recyclerViewAiHair);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If recycler_view_ai_hair is absent, the nested binding already created is dropped and
        // this exception is thrown instead.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
