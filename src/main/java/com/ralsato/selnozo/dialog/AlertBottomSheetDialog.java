/*
 * Shows a bottom sheet with an optional title, a vertical list of AlertSheetItem rows and an
 * optional cancel label. The main constructor inflates the layout, fills an AlertSheetAdapter, and
 * routes a row tap to OnSheetItemClickListener with the row position. Tapping cancel dismisses the
 * sheet. A resource id of 0 hides the title or the cancel view.
 */
package com.ralsato.selnozo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.adapter.AlertSheetAdapter;
import com.ralsato.selnozo.databinding.DialogBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertBottomSheetDialog extends BottomSheetDialog {

    public AlertSheetAdapter adapter;
    public int titleResId;
    public int cancelResId;

    public AlertBottomSheetDialog(@NonNull Activity activity, int titleResId, int cancelResId, final OnSheetItemClickListener listener, AlertSheetAdapter.AlertSheetItem... beans) {
        super(activity, R.style.BottomSheetDialogStyle);
        // Arrays.asList gives a fixed-size view of the varargs, so it is copied into an ArrayList
        // before being handed to the adapter. setNewInstance below replaces that list with a
        // second copy.
        List<AlertSheetAdapter.AlertSheetItem> sheetItems = Arrays.asList(beans);
        adapter = new AlertSheetAdapter(new ArrayList<>(sheetItems));
        this.titleResId = titleResId;
        this.cancelResId = cancelResId;
        DialogBottomSheetBinding binding = DialogBottomSheetBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        // Makes the sheet's parent container transparent so only the inflated layout's own
        // background shows. Any failure here is printed and ignored, and the dialog still opens.
        try {
            ((ViewGroup) binding.getRoot().getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView dialog_title = binding.dialogTitle;
        TextView bottom_sheet_cancel = binding.dialogCancel;
        RecyclerView recyclerView = binding.dialogBtnListView;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(new ArrayList<>(sheetItems));
        // The last lambda argument is the tapped row's position, which becomes which in the
        // listener call.
        adapter.setOnItemClickListener((adapter, view, et) -> this.dispatchItemClick(listener, adapter, view, et));

        // A titleResId of 0 hides the title; for example, passing 0 gives a sheet that starts
        // directly with the list.
        if (titleResId != 0) {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(titleResId);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        if (cancelResId != 0) {
            bottom_sheet_cancel.setVisibility(View.VISIBLE);
            bottom_sheet_cancel.setText(cancelResId);
        } else {
            bottom_sheet_cancel.setVisibility(View.GONE);
        }

        bottom_sheet_cancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Stores only the given adapter. No layout is inflated, and titleResId and cancelResId stay 0.
     */
    public AlertBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, AlertSheetAdapter adapter) {
        super(context, cancelable, cancelListener);
        this.adapter = adapter;
    }

    public final void dispatchItemClick(OnSheetItemClickListener listener, BaseQuickAdapter adapter, View view, int et) {
        // The sheet is not dismissed after a row tap; the listener decides whether to close it.
        listener.onItemClick(this, et);
    }

    public final void onCancelClick(View view) {
        dismiss();
    }

    /**
     * which is the tapped row's adapter position, counted from 0.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(AlertBottomSheetDialog dialog, int which);
    }

}
