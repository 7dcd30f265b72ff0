/*
 * Caches the row's id and name text views, looked up once when the holder is created, so binding a
 * row needs no further findViewById lookups.
 */
package com.ralsato.account.activity.addressview.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;

public class ContactHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tv_id;
    public final AppCompatTextView tv_name;

    public ContactHolder(View itemView) {
        super(itemView);
        tv_id = itemView.findViewById(R.id.tv_id);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
