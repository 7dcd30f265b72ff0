/*
 * Connects the fragment_panel_sticker_animation layout to typed fields for an animation panel: a
 * text view, a confirm button, a tab bar, a list, an AnimationBar inside a seek container, and
 * loading and error views. The inflate overloads inflate the layout and pass its root to bind;
 * bind can also take a root that is already inflated. bind looks up eleven required children in a
 * fixed order. It wraps the view with ID include_animation in a CustomOperateTitleBinding, then
 * builds the binding through the private constructor. If a child is missing, a
 * NullPointerException names the first missing ID instead.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.AnimationBar;
import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabTopLayout;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Holds only final references set in the constructor, so one binding always refers to the same
 * view tree.
 */
public final class FragmentPanelStickerAnimationBinding implements ViewBinding {
    /**
     * The top view of the layout, exposed through getRoot instead of as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditorTextView animtext;

    @NonNull
    public final Button certain;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final TextView errorText;

    /**
     * A nested binding made from the view with ID include_animation; its own children are reached
     * through it.
     */
    @NonNull
    public final CustomOperateTitleBinding includeAnimation;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final RecyclerView rlPic;

    /**
     * Typed as AnimationBar here, while the filter and transition panels use other seek bar
     * classes for the same sb_items ID.
     */
    @NonNull
    public final AnimationBar sbItems;

    /**
     * A second RelativeLayout besides errorLayout; the two are told apart only by their IDs,
     * error_layout and seek_container.
     */
    @NonNull
    public final RelativeLayout seekContainer;

    @NonNull
    public final TabTopLayout tabTopLayout;

    /**
     * Private, so instances come only from bind and never hold an argument that was not found in
     * the tree.
     */
    private FragmentPanelStickerAnimationBinding(@NonNull ConstraintLayout rootView,
        @NonNull EditorTextView animtext, @NonNull Button certain, @NonNull ImageView errorImage,
        @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
        @NonNull CustomOperateTitleBinding includeAnimation, @NonNull LoadingIndicatorView indicator,
        @NonNull RecyclerView rlPic, @NonNull AnimationBar sbItems,
        @NonNull RelativeLayout seekContainer, @NonNull TabTopLayout tabTopLayout) {
        this.rootView = rootView;
        this.animtext = animtext;
        this.certain = certain;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.includeAnimation = includeAnimation;
        this.indicator = indicator;
        this.rlPic = rlPic;
        this.sbItems = sbItems;
        this.seekContainer = seekContainer;
        this.tabTopLayout = tabTopLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPanelStickerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root has no container layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPanelStickerAnimationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater give the root layout parameters from that
        // container, while attachment waits for the check below. Asking to attach with a null
        // parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_panel_sticker_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPanelStickerAnimationBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it holds the ID that failed, in the order
        // the checks appear.
        int id;
        // Each null result breaks out of this labeled block to the error path; the return inside
        // runs only after all eleven lookups succeed.
        missingId: {
            id = R.id.animtext;
            // findChildViewById looks through the descendants of rootView and gives null when the
            // ID is absent; the variable's type decides which view class is expected.
            EditorTextView animtext = ViewBindings.findChildViewById(rootView, id);
            if (animtext == null) {
                break missingId;
            }

            id = R.id.certain;
            Button certain = ViewBindings.findChildViewById(rootView, id);
            if (certain == null) {
                break missingId;
            }

            id = R.id.error_image;
            ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.error_layout;
            RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.include_animation;
            View includeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (includeAnimation == null) {
                break missingId;
            }
            // The included title view is bound here, before the remaining lookups run; any
            // exception from that bind escapes this method uncaught.
            CustomOperateTitleBinding binding_includeAnimation = CustomOperateTitleBinding.bind(includeAnimation);

            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.rl_pic;
            RecyclerView rlPic = ViewBindings.findChildViewById(rootView, id);
            if (rlPic == null) {
                break missingId;
            }

            id = R.id.sb_items;
            AnimationBar sbItems = ViewBindings.findChildViewById(rootView, id);
            if (sbItems == null) {
                break missingId;
            }

            id = R.id.seek_container;
            RelativeLayout seekContainer = ViewBindings.findChildViewById(rootView, id);
            if (seekContainer == null) {
                break missingId;
            }

            id = R.id.tab_top_layout;
            TabTopLayout tabTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabTopLayout == null) {
                break missingId;
            }

            // The cast requires the root of the layout to be a ConstraintLayout; with any other
            // type, a ClassCastException is thrown here.
            return new FragmentPanelStickerAnimationBinding((ConstraintLayout) rootView, animtext,
                certain, errorImage, errorLayout, errorText, binding_includeAnimation, indicator,
                rlPic, sbItems, seekContainer, tabTopLayout);
        }
        // For example, if certain is missing, animtext has already passed and id holds
        // R.id.certain. getResourceName turns it into a name of the form package:id/certain, which
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
