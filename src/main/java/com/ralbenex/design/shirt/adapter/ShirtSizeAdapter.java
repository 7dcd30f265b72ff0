/*
 * Lists six fixed shirt-size labels and highlights one of them. setOnClick stores the chosen
 * index, rebinds every row so only that row shows as selected, and returns the chosen label.
 */
package com.ralbenex.design.shirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;

public class ShirtSizeAdapter extends RecyclerView.Adapter<ShirtSizeAdapter.MyViewHolder>  {
    private Context context;
    /**
     * Labels appear in this stored order. clickIndex starts at 0, so "M" is selected until
     * setOnClick is called.
     */
    String[] titles = {"M", "S", "L", "XL", "2XL", "3XL"};
    int clickIndex;

    public ShirtSizeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shirt_size, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * position must be 0 to 5, or titles[position] throws after the index has already been stored.
     * notifyDataSetChanged rebinds all rows so the old highlight is cleared.
     */
    public String setOnClick(int position) {
        clickIndex = position;
        notifyDataSetChanged();
        return titles[position];
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("WrongViewCast")
        public MyViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.item);
        }

        public TextView item;


        public void bind(int position) {
            item.setText(titles[position]);
            // Each row is set selected or unselected on every bind, so recycled rows never keep a
            // stale highlight.
            if (position == clickIndex) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

    }
}
