/*
 * Gives typed access to the children of the pay_order_item layout: a CardView root, one
 * LinearLayout and eight text views, seven of them SelTextView. inflate always ends in bind, which
 * looks each child up by id below the root. bind either returns a binding with every field set or
 * throws, naming the first id it could not find. The root card is exposed twice, as rootView and
 * root, and both are the same object.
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
import com.ralsato.common_ui.selection.SelTextView;

public final class PayOrderItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * Same object as rootView; bind passes its cast argument for both.
     */
    @NonNull
    public final CardView root;

    @NonNull
    public final LinearLayout validityLayout;

    @NonNull
    public final SelTextView no;

    @NonNull
    public final SelTextView orderPrice;

    @NonNull
    public final SelTextView orderTime;

    @NonNull
    public final SelTextView status;

    @NonNull
    public final TextView subStatus;

    @NonNull
    public final SelTextView title;

    @NonNull
    public final SelTextView type;

    @NonNull
    public final SelTextView validity;

    public PayOrderItemBinding(@NonNull CardView rootView, @NonNull CardView root,
            @NonNull LinearLayout llValidity, @NonNull SelTextView tvNo,
            @NonNull SelTextView tvOrderPrice, @NonNull SelTextView tvOrderTime,
            @NonNull SelTextView tvStatus, @NonNull TextView tvSubStatus,
            @NonNull SelTextView tvTitle, @NonNull SelTextView tvType,
            @NonNull SelTextView tvValidity) {
        this.rootView = rootView;
        this.root = root;
        this.validityLayout = llValidity;
        this.no = tvNo;
        this.orderPrice = tvOrderPrice;
        this.orderTime = tvOrderTime;
        this.status = tvStatus;
        this.subStatus = tvSubStatus;
        this.title = tvTitle;
        this.type = tvType;
        this.validity = tvValidity;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the view passed to bind, which is also the root field.
        return rootView;
    }

    @NonNull
    public static PayOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayOrderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the item view itself comes back rather
        // than the parent, with the parent's layout params if one is given. Attaching follows by
        // hand.
        View root = inflater.inflate(R.layout.pay_order_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayOrderItemBinding bind(@NonNull View rootView) {
        // On the first required child that is missing, leaves the block with its id.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView fails with
            // ClassCastException at once. root is the argument itself, not a child found by id.
            CardView root = (CardView) rootView;

            // Lookups run in this order. For example, if tv_no is found but tv_order_price is not,
            // id holds R.id.tv_order_price when the block is left.
            id = R.id.ll_validity;
            LinearLayout llValidity = ViewBindings.findChildViewById(rootView, id);
            if (llValidity == null) {
                break missingId;
            }

            id = R.id.tv_no;
            // findChildViewById is generic, so a view with this id that is not a SelTextView fails
            // with ClassCastException on this assignment instead of taking the missing-view path.
            SelTextView tvNo = ViewBindings.findChildViewById(rootView, id);
            if (tvNo == null) {
                break missingId;
            }

            id = R.id.tv_order_price;
            SelTextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderPrice == null) {
                break missingId;
            }

            id = R.id.tv_order_time;
            SelTextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTime == null) {
                break missingId;
            }

            id = R.id.tv_status;
            SelTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_sub_status;
            TextView tvSubStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSubStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            SelTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            SelTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_validity;
            SelTextView tvValidity = ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }

            return new PayOrderItemBinding((CardView) rootView, root, llValidity, tvNo, tvOrderPrice,
                    tvOrderTime, tvStatus, tvSubStatus, tvTitle, tvType, tvValidity);
        }
        // getResourceName gives the full package:type/entry name of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
