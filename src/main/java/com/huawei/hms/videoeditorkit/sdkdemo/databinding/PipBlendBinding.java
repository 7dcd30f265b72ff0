/*
 * Binds a ConstraintLayout-rooted layout with a RecyclerView list, a TextView, a MySeekBar and an
 * included title section, which is wrapped as a CustomCertainTitleBinding. inflate always routes
 * through bind. bind finds the children in a fixed order, wraps the include as soon as it is
 * found, and throws naming the first view it cannot locate.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class PipBlendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView blendList;

    /**
     * The field keeps the wrapper binding for the included section, so that section's own views
     * are accessed through it.
     */
    @NonNull
    public final CustomCertainTitleBinding include;

    @NonNull
    public final TextView normal;

    @NonNull
    public final MySeekBar sbItems;

    private PipBlendBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView blendList,
            @NonNull CustomCertainTitleBinding include, @NonNull TextView normal,
            @NonNull MySeekBar sbItems) {
        this.rootView = rootView;
        this.blendList = blendList;
        this.include = include;
        this.normal = normal;
        this.sbItems = sbItems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PipBlendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PipBlendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation, and attaching happens afterwards
        // through addView, which requires parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pip_blend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PipBlendBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order blend_list, include, normal, sb_items decides which id is reported when
        // several views are missing. Only the first is named.
        missingId: {
            id = R.id.blend_list;
            RecyclerView blendList = ViewBindings.findChildViewById(rootView, id);
            if (blendList == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Wrapping happens before normal and sb_items are checked, so a failure in those steps
            // discards this nested binding.
            CustomCertainTitleBinding binding_include = CustomCertainTitleBinding.bind(include);

            id = R.id.normal;
            TextView normal = ViewBindings.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }

            id = R.id.sb_items;
            // The same resource name sb_items is typed as MySeekBar here, while another layout in
            // this package binds it as a FilterSeekBar. The type depends on which layout was
            // inflated.
            MySeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
            if (sbItems == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout throws ClassCastException for any other
            // root class.
            return new PipBlendBinding((ConstraintLayout) rootView, blendList, binding_include,
                    normal, sbItems);
        }
        // The resource name is only looked up on the failure path, after the labeled block has
        // been left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
