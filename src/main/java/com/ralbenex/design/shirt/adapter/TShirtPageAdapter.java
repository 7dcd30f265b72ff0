/*
 * A pager adapter for a carousel that wraps around visually, built from either drawable resource
 * ids or bitmaps. It reports 20 copies of the list and maps each page back with a modulo. Each
 * page view carries tags for the index, width code, sex and (in resource mode) drawable id, and
 * the shared click listener reads these tags.
 */
package com.ralbenex.design.shirt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.utils.TShirtUtils;
import com.ralbenex.design.adapter.RecyclingPagerAdapter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TShirtPageAdapter extends RecyclingPagerAdapter {

    private Context context;
    /**
     * Set only by the bitmap constructor; the other constructor sets resIds instead. getCount and
     * getView choose the mode by whether resIds is null.
     */
    private List<Bitmap> bitmaps;
    private int[] resIds;
    private int width;
    private int sex;
    private View.OnClickListener onClickListener;

    public final static int MAN=TShirtUtils.MAN;
    public final static int WOMAN=TShirtUtils.WOMAN;

    public TShirtPageAdapter(Context context, int[] resIds, int width, int sex, View.OnClickListener onClickListener) {
        this.context = context;
        this.resIds = resIds;
        this.width = width;
        this.sex = sex;

        this.onClickListener = onClickListener;
    }

    /**
     * In bitmap mode width stays 0 and no shirt_show_resid tag is written on pages.
     */
    public TShirtPageAdapter(Context context, List<Bitmap> bitmaps, int sex, View.OnClickListener onClickListener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.sex = sex;

        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        if (resIds == null) {
            // Repeating the list 20 times gives the illusion of endless scrolling: 3 shirts give
            // 60 pages, and an empty list gives none.
            return bitmaps.size() * 20;
        }
        return resIds.length * 20;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        RoundedImageView item;
        // Reuses a recycled page view when one is offered, and inflates a new one only otherwise.
        if (convertView == null) {
            item = (RoundedImageView) LayoutInflater.from(context).inflate(R.layout.item_operation, null);
        }else{
            item = (RoundedImageView) convertView;
        }
        // Any exception while filling a page is printed, and the view is still returned with
        // whatever tags were already set.
        try {
            if (resIds == null) {
                item.setImageBitmap(bitmaps.get(position % bitmaps.size()));
                // Stores the list index twice: as the plain tag and under shirt_position, which
                // the click listener reads.
                item.setTag(position % bitmaps.size());
                item.setTag(R.id.shirt_position,position % bitmaps.size());
                item.setTag(R.id.shirt_width,width);
                item.setTag(R.id.shirt_sex,sex);
                item.setOnClickListener(onClickListener);
                return item;
            }
            // Glide loads the drawable into the view, showing the placeholder while it loads and
            // if it fails.
            Glide.with(context)
                    .load(resIds[position % resIds.length])
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    .error(com.ralsato.common_utils.R.drawable.ic_new_placeholder).into(item);
            item.setTag(position % resIds.length);
            item.setTag(R.id.shirt_position,position % resIds.length);
            item.setTag(R.id.shirt_width,width);
            item.setTag(R.id.shirt_sex,sex);
            // Page 7 with 4 ids stores index 3 and resIds[3] as the drawable shown.
            item.setTag(R.id.shirt_show_resid,resIds[position % resIds.length]);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try, so in resource mode the listener is attached even if filling the
        // tags threw.
        item.setOnClickListener(onClickListener);

        return item;
    }

    /**
     * A new array also changes getCount, so the notify call makes the pager recount and rebuild
     * its pages.
     */
    public void updateResId(int[] resIds) {
        this.resIds = resIds;
        notifyDataSetChanged();
    }
}
