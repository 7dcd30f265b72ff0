/*
 * Controls the sticker strip of a PhoneModelView: a horizontal list of stickers that slides in
 * from the bottom, where tapping an item loads that sticker image with Glide and hands it to the
 * edit view. begin calls init itself, so the views are bound on first use, then it toggles the
 * strip. isNotAnother decides whether the tool_sticker or the tool_addSticker button shows the
 * open state.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.adapter.ProductStickerAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.album.PuzzleImageSource;

import animation.ViewAnimations;

public class PhoneStickerCtl extends BaseController {

    RecyclerView stickerList;
    ProductStickerAdapter productStickerAdapter;
    ImageView toolAddSticker;
    ImageView toolSticker;

    public PhoneStickerCtl(final Context context, final View layout, final PhoneModelView editView, final boolean isNode) {
        super(context, layout, editView, isNode);
    }

    @Override
    public void begin() {
        // Repeat calls are harmless because init returns early once stickerList is bound.
        init();
        // The chosen button's selected state records whether the strip is open, so each call
        // toggles it.
        View view = isNotAnother ? toolSticker : toolAddSticker;
        if (!view.isSelected()) {
            ViewAnimations.setBottomEnter(stickerList, 200, null);
            view.setSelected(true);
        } else {
            ViewAnimations.setBottomQuitDefaultListener(stickerList, 200);
            view.setSelected(false);
        }
    }

    @Override
    public void end() {
        // Does nothing before init has bound the views.
        if (null != toolAddSticker) {
            View view = isNotAnother ? toolSticker : toolAddSticker;
            ViewAnimations.setBottomQuitDefaultListener(stickerList, 200);
            view.setSelected(false);
        }
    }

    @Override
    public void init() {
        if (null == stickerList) {
            stickerList = (RecyclerView) layout.findViewById(R.id.stickerList);
            toolAddSticker = (ImageView) layout.findViewById(R.id.tool_addSticker);
            toolSticker = (ImageView) layout.findViewById(R.id.tool_sticker);
            productStickerAdapter = new ProductStickerAdapter(context);
            stickerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            stickerList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ViewAnimations.setClickSmallScaleAnim(view);
                    try {
                        // The sticker URI is looked up by list position through PuzzleImageSource
                        // rather than read from the adapter.
                        Glide.with(editView).asBitmap().load(Uri.parse(PuzzleImageSource.getStickerUri(position))).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                                try {
                                    // Failures while placing the sticker are caught here so they
                                    // do not escape the Glide callback.
                                    editView.setStickerBitmap(resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            stickerList.setAdapter(productStickerAdapter);
        }
    }

    @Override
    public boolean isVisition() {
        // False until init has run.
        if (null == toolSticker) return false;
        return (stickerList.getVisibility() == View.VISIBLE);
    }

    @Override
    public void show() {

    }
}
