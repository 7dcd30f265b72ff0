/*
 * Feeds a RecyclerView a fixed list of twenty puzzle thumbnails. onCreateViewHolder inflates
 * item_phone_puzzle_type and the holder looks up its views once. onBindViewHolder hands the
 * position to the holder, whose bind has Glide load PuzzleImageSource.getImage(position) into the
 * item_back image.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.album.PuzzleImageSource;

public class PuzzleTypeAdapter extends RecyclerView.Adapter<PuzzleTypeAdapter.MyViewHolder> {
    private Context context;

    public PuzzleTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed rather than read from PuzzleImageSource, so positions 0 to 19 are
        // each passed to getImage when their rows are bound.
        return 20;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.bind(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_puzzle_type, parent, false);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item;
        private TextView itemTag;
        private ImageView itemImg;
        private ImageView itemBack;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            itemTag = itemView.findViewById(R.id.item_type);
            itemImg = itemView.findViewById(R.id.item_img);
            itemBack = itemView.findViewById(R.id.item_back);
            // The type label is hidden once, when the holder is created, and bind never shows it,
            // so recycled rows stay without a label.
            itemTag.setVisibility(View.GONE);
        }

        public void bind(int position) {
            // Glide is tied to the row's context, and DiskCacheStrategy.ALL caches both the
            // fetched data and the decoded result, so scrolling back can reuse cached images.
            Glide.with(item.getContext())
                    .load(PuzzleImageSource.getImage(position))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(itemBack);
        }
    }
    }
