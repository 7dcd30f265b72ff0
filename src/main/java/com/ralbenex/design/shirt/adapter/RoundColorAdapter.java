/*
 * A RecyclerView adapter that shows one rounded swatch for each entry in an int array, using that
 * entry as the swatch's background resource.
 */
package com.ralbenex.design.shirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoundColorAdapter extends RecyclerView.Adapter<RoundColorAdapter.MyViewHolder> {
    private Context context;
    private int[] resIds;


    public RoundColorAdapter(Context context,int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_round_color, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The array must not be null, since its length is the item count and each position indexes
        // it directly.
        return resIds.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * A static accessor that the inner holder uses to reach the array of its enclosing adapter.
     */
    public static int[] getResIds(RoundColorAdapter adapter) {
        return adapter.resIds;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = (RoundedImageView) itemView.findViewById(R.id.colorItem);
        }

        public void bind(int position) {
            // The position maps one-to-one onto the array index, so a swatch is the background
            // resource at the same index.
            item.setBackgroundResource(RoundColorAdapter.getResIds(RoundColorAdapter.this)[position]);
        }
    }


}
