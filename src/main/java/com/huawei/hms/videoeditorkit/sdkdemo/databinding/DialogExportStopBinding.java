/*
 * Binds the export stop dialog layout, exposing its two buttons, a title text view and a plain
 * view named view3 under a ConstraintLayout root. Both inflate overloads end in bind. bind looks
 * up the four children in order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class DialogExportStopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btDialogExportCancel;

    @NonNull
    public final Button btDialogExportStop;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View view3;

    private DialogExportStopBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btDialogExportCancel, @NonNull Button btDialogExportStop,
            @NonNull TextView tvTitle, @NonNull View view3) {
        this.rootView = rootView;
        this.btDialogExportCancel = btDialogExportCancel;
        this.btDialogExportStop = btDialogExportStop;
        this.tvTitle = tvTitle;
        this.view3 = view3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExportStopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExportStopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root itself is returned. A given parent still supplies layout
        // parameters, and attaching happens through addView below.
        View root = inflater.inflate(R.layout.dialog_export_stop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExportStopBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the missing view's id in place for the
        // message built after this block.
        missingId: {
            id = R.id.bt_dialog_export_cancel;
            Button btDialogExportCancel = ViewBindings.findChildViewById(rootView, id);
            if (btDialogExportCancel == null) {
                break missingId;
            }

            id = R.id.bt_dialog_export_stop;
            Button btDialogExportStop = ViewBindings.findChildViewById(rootView, id);
            if (btDialogExportStop == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view3;
            // Declared as View, so a widget of any type with the view3 id satisfies this check.
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            return new DialogExportStopBinding((ConstraintLayout) rootView, btDialogExportCancel,
                    btDialogExportStop, tvTitle, view3);
        }
        // Example: if bt_dialog_export_cancel is absent, the first lookup breaks out and the
        // message names it, even when the other three ids are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
