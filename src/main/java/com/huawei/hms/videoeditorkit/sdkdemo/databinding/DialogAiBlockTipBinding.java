/*
 * Binds the AI block tip dialog layout and exposes its parts as final fields: a ConstraintLayout
 * root, title and content AppCompatTextViews, and two action text views. Both inflate overloads
 * finish in bind. bind resolves the four children in a fixed order and either returns the instance
 * or throws, naming the first absent id.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class DialogAiBlockTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView homeClipDeleteDialogCancel;

    @NonNull
    public final TextView homeClipDeleteDialogOk;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    private DialogAiBlockTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView homeClipDeleteDialogCancel, @NonNull TextView homeClipDeleteDialogOk,
            @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.homeClipDeleteDialogCancel = homeClipDeleteDialogCancel;
        this.homeClipDeleteDialogOk = homeClipDeleteDialogOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAiBlockTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, so the caller must place getRoot into a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAiBlockTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value. Attaching is done separately
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_ai_block_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAiBlockTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.home_clip_delete_dialog_cancel;
            TextView homeClipDeleteDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (homeClipDeleteDialogCancel == null) {
                break missingId;
            }

            id = R.id.home_clip_delete_dialog_ok;
            TextView homeClipDeleteDialogOk = ViewBindings.findChildViewById(rootView, id);
            if (homeClipDeleteDialogOk == null) {
                break missingId;
            }

            id = R.id.tv_content;
            // The lookup is generic, so a view with this id that is not an AppCompatTextView fails
            // here with a ClassCastException instead of the missing-view error.
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast assumes the layout's top
            // element is a ConstraintLayout.
            return new DialogAiBlockTipBinding((ConstraintLayout) rootView,
                    homeClipDeleteDialogCancel, homeClipDeleteDialogOk, tvContent, tvTitle);
        }
        // Turns the int id kept from the failed step into its readable resource name for the
        // message. For example, when only the tv_title lookup fails, the message carries the name
        // of tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
