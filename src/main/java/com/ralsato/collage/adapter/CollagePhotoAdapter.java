/*
 * Shows a grid of photos from MediaFile URIs. Glide loads each photo into a rounded image view and
 * shows a placeholder until the load finishes. clickItem fires the adapter's normal item-click
 * handling for a position without a real tap. The getItemCount and setOnItemClick overrides only
 * call the parent class.
 */
package com.ralsato.collage.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CollagePhotoAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> {
    public CollagePhotoAdapter(ArrayList<MediaFile> mediaFiles) {
        super(R.layout.item_collage_photo);
        setNewInstance(mediaFiles);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void setOnItemClick(@NotNull View v, int position) {
        super.setOnItemClick(v, position);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MediaFile mediaFile) {
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.riv_collage_photo);

        Glide.with(getContext())
                .load(mediaFile.getUri())
                .override(baseViewHolder.itemView.getWidth())
                .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                .into(roundedImageView);

    }

    public void clickItem(int position) {
        // The RecyclerView is passed as the clicked view, so click listeners receive it instead of
        // a row view.
        setOnItemClick(getRecyclerView(), position);
    }

}
