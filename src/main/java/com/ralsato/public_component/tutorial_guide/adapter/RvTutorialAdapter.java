/*
 * Binds tutorial entries to item_rv_tutorial rows. Each row gets a title and a description, both
 * looked up as string resources by names built from the entry's title. Glide loads the row's
 * preview from a Chinese or an English image URL, chosen by the device language, and the play icon
 * is hidden once that image is ready.
 */
package com.ralsato.public_component.tutorial_guide.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.material.bean.TutorialGuideBean;
import com.ralsato.public_component.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RvTutorialAdapter extends BaseQuickAdapter<TutorialGuideBean.TutorialGuideDataBean.DataBean, BaseViewHolder> {
    public String cutOutTag = "CutOut";

    public RvTutorialAdapter(List<TutorialGuideBean.TutorialGuideDataBean.DataBean> data) {
        super(R.layout.item_rv_tutorial, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TutorialGuideBean.TutorialGuideDataBean.DataBean data) {
        // getIdentifier returns 0 when no string has that name. The name is the title with its
        // spaces removed, so "Sky Replace" looks up SkyReplace, and a miss shows the raw title.
        int resId = getContext().getResources().getIdentifier(data.getTitle().replace(" ", ""), "string", getContext().getPackageName());
        holder.setText(R.id.stv_fg_gif_title, resId != 0 ?
                getContext().getString(resId) :
                data.getTitle());
        // Here spaces become underscores, so "Sky Replace" looks up Sky_Replace_gif_description,
        // and a miss leaves the description empty.
        String strId = data.getTitle().replace(" ", "_") + "_gif_description";
        int resId2 = getContext().getResources().getIdentifier(strId, "string", getContext().getPackageName());
        holder.setText(R.id.stv_gif_description, resId2 != 0 ?
                getContext().getString(resId2) :
                "");
        String langCode = getContext().getResources().getConfiguration().locale.getLanguage();
        String imageUrl;
        // getLanguage gives codes such as "zh" or "en". Only a code ending in zh picks the Chinese
        // image; every other language gets the English one.
        if (langCode.endsWith("zh")) {
            imageUrl = data.getImageCH();
        } else {
            imageUrl = data.getImageEN();
        }
        Glide.with(getContext())
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself, and the play icon
                        // stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.setVisible(R.id.iv_play, false);
                        // Returning false lets Glide still put the drawable into the ImageView
                        // after the play icon is hidden.
                        return false;
                    }
                }).into((ImageView) holder.getView(R.id.iv_fg_item_gif));
    }
}
