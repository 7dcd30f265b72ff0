/*
 * Holds typed references to nineteen child views of the fragment_canvas layout plus its
 * ConstraintLayout root. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent only on request, and hand the root to bind. bind looks up each child by id in a fixed
 * order and builds the holder only when every one is found. A missing child stops the lookup at
 * that id and raises a NullPointerException naming its resource, so a binding with a missing child
 * is never returned. All fields are final, so the references stay tied to the one tree that was
 * bound.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Instances come only from bind, since the constructor is private; callers reach the tree through
 * getRoot and the public fields.
 */
public final class FragmentCanvasBinding implements ViewBinding {
    /**
     * This is the view passed to bind, exposed only through getRoot; bind casts it to
     * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, like colorIndicator and styleIndicator, so bind accepts any view class
     * under this id.
     */
    @NonNull
    public final View blueIndicator;

    @NonNull
    public final RecyclerView blueRecyclerView;

    @NonNull
    public final CheckBox cbApply;

    @NonNull
    public final View colorIndicator;

    @NonNull
    public final RecyclerView colorRecyclerView;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final MySeekBar seekbar;

    @NonNull
    public final TextView seekprogress;

    @NonNull
    public final View styleIndicator;

    @NonNull
    public final RecyclerView styleRecyclerView;

    @NonNull
    public final RelativeLayout tabLayout;

    @NonNull
    public final TextView tvBlue;

    /**
     * Held as an ImageView despite the tv prefix; bind's assignment checks the found view against
     * that class.
     */
    @NonNull
    public final ImageView tvCertainImage;

    @NonNull
    public final TextView tvColor;

    @NonNull
    public final TextView tvStyle;

    /**
     * Only stores the references and does no lookup or null check of its own; it relies on bind to
     * pass views it has already found.
     */
    private FragmentCanvasBinding(@NonNull ConstraintLayout rootView, @NonNull View blueIndicator,
        @NonNull RecyclerView blueRecyclerView, @NonNull CheckBox cbApply, @NonNull View colorIndicator,
        @NonNull RecyclerView colorRecyclerView, @NonNull ImageView errorImage,
        @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
        @NonNull LoadingIndicatorView indicator, @NonNull ConstraintLayout loadingLayout,
        @NonNull MySeekBar seekbar, @NonNull TextView seekprogress, @NonNull View styleIndicator,
        @NonNull RecyclerView styleRecyclerView, @NonNull RelativeLayout tabLayout, @NonNull TextView tvBlue,
        @NonNull ImageView tvCertainImage, @NonNull TextView tvColor, @NonNull TextView tvStyle) {
        this.rootView = rootView;
        this.blueIndicator = blueIndicator;
        this.blueRecyclerView = blueRecyclerView;
        this.cbApply = cbApply;
        this.colorIndicator = colorIndicator;
        this.colorRecyclerView = colorRecyclerView;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.indicator = indicator;
        this.loadingLayout = loadingLayout;
        this.seekbar = seekbar;
        this.seekprogress = seekprogress;
        this.styleIndicator = styleIndicator;
        this.styleRecyclerView = styleRecyclerView;
        this.tabLayout = tabLayout;
        this.tvBlue = tvBlue;
        this.tvCertainImage = tvCertainImage;
        this.tvColor = tvColor;
        this.tvStyle = tvStyle;
    }

    /**
     * Returns the same root passed to bind, typed as ConstraintLayout in place of the View that
     * the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to derive the root's layout params from, and
     * the caller must add the root to a container itself.
     */
    @NonNull
    public static FragmentCanvasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is then added with
     * parent.addView.
     */
    @NonNull
    public static FragmentCanvasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params for
        // the root while returning the root itself, so bind always receives the layout root rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_canvas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCanvasBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error reporting its resource name.
        int id;
        // The block can only be left by a break, because its last statement returns, and each
        // break leaves id holding the lookup that failed. For example, if cb_apply and tv_style
        // are both absent, the third check breaks with id equal to R.id.cb_apply, so only cb_apply
        // is reported and the later lookups never run.
        missingId: {
            id = R.id.blue_indicator;
            View blueIndicator = ViewBindings.findChildViewById(rootView, id);
            if (blueIndicator == null) {
                break missingId;
            }

            id = R.id.blue_recycler_view;
            // findChildViewById searches below rootView, and its generic result is assigned to the
            // declared type, so a view of another class under this id throws ClassCastException
            // here instead of yielding null.
            RecyclerView blueRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (blueRecyclerView == null) {
                break missingId;
            }

            id = R.id.cb_apply;
            CheckBox cbApply = ViewBindings.findChildViewById(rootView, id);
            if (cbApply == null) {
                break missingId;
            }

            id = R.id.color_indicator;
            View colorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (colorIndicator == null) {
                break missingId;
            }

            id = R.id.color_recycler_view;
            RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (colorRecyclerView == null) {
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

            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.seekbar;
            MySeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.seekprogress;
            TextView seekprogress = ViewBindings.findChildViewById(rootView, id);
            if (seekprogress == null) {
                break missingId;
            }

            id = R.id.style_indicator;
            View styleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (styleIndicator == null) {
                break missingId;
            }

            id = R.id.style_recycler_view;
            RecyclerView styleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (styleRecyclerView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            RelativeLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_blue;
            TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
            if (tvBlue == null) {
                break missingId;
            }

            id = R.id.tv_certain_image;
            ImageView tvCertainImage = ViewBindings.findChildViewById(rootView, id);
            if (tvCertainImage == null) {
                break missingId;
            }

            id = R.id.tv_color;
            TextView tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.tv_style;
            TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvStyle == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a wrong root type is.
            return new FragmentCanvasBinding((ConstraintLayout) rootView, blueIndicator, blueRecyclerView, cbApply,
                    colorIndicator, colorRecyclerView, errorImage, errorLayout, errorText, indicator, loadingLayout,
                    seekbar, seekprogress, styleIndicator, styleRecyclerView, tabLayout, tvBlue, tvCertainImage,
                    tvColor, tvStyle);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the failing view's name; for example, it ends with id/cb_apply
        // when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
