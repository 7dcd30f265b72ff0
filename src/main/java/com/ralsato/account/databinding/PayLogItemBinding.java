/*
 * Gives typed access to the children of the pay_log_item layout: a CardView root holding one
 * LinearLayout and eight TextViews. Both inflate methods end in bind. bind looks each child up by
 * id once, so callers can fill the final fields without further searches. It either returns a
 * complete binding or throws, naming the first required id it could not find, so no field of a
 * returned binding is null.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class PayLogItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final LinearLayout validityLayout;

    @NonNull
    public final TextView equityTime;

    @NonNull
    public final TextView no;

    @NonNull
    public final TextView orderTime;

    @NonNull
    public final TextView payTime;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView type;

    @NonNull
    public final TextView validity;

    public PayLogItemBinding(@NonNull CardView rootView, @NonNull LinearLayout llValidity,
            @NonNull TextView tvEquityTime, @NonNull TextView tvNo, @NonNull TextView tvOrderTime,
            @NonNull TextView tvPayTime, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
            @NonNull TextView tvType, @NonNull TextView tvValidity) {
        this.rootView = rootView;
        this.validityLayout = llValidity;
        this.equityTime = tvEquityTime;
        this.no = tvNo;
        this.orderTime = tvOrderTime;
        this.payTime = tvPayTime;
        this.status = tvStatus;
        this.title = tvTitle;
        this.type = tvType;
        this.validity = tvValidity;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView that bind received and cast, so the binding root and the inflated
        // item are one object.
        return rootView;
    }

    @NonNull
    public static PayLogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayLogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the item view itself
        // rather than the parent. A non-null parent still supplies layout params, and attaching is
        // then done by hand.
        View root = inflater.inflate(R.layout.pay_log_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayLogItemBinding bind(@NonNull View rootView) {
        // On the first required child that is missing, leaves the block with its id.
        int id;
        // Lookups run in a fixed order, so the reported id is the earliest missing one. For
        // example, with ll_validity and tv_equity_time present but tv_no absent, id still holds
        // R.id.tv_no when the block is left.
        missingId: {
            id = R.id.ll_validity;
            // findChildViewById searches below rootView, so these children may sit at any depth
            // inside the card.
            LinearLayout llValidity = ViewBindings.findChildViewById(rootView, id);
            if (llValidity == null) {
                break missingId;
            }

            id = R.id.tv_equity_time;
            TextView tvEquityTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEquityTime == null) {
                break missingId;
            }

            id = R.id.tv_no;
            TextView tvNo = ViewBindings.findChildViewById(rootView, id);
            if (tvNo == null) {
                break missingId;
            }

            id = R.id.tv_order_time;
            TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTime == null) {
                break missingId;
            }

            id = R.id.tv_pay_time;
            TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPayTime == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_validity;
            TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }

            // The CardView cast comes only after every lookup succeeds, so a root of another type
            // gets past the checks and fails here with ClassCastException.
            return new PayLogItemBinding((CardView) rootView, llValidity, tvEquityTime, tvNo,
                    tvOrderTime, tvPayTime, tvStatus, tvTitle, tvType, tvValidity);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
