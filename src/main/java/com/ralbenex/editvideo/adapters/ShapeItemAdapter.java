/*
 * An adapter for the numbered images of one asset category. tag picks the category folder, and
 * setNews counts the files under dir/name, filling the items 0 to n-1. Each row then loads
 * dir/name/name<position>.png. setTag and setDir only store values, so setNews must be called
 * afterwards to reload the list.
 */
package com.ralbenex.editvideo.adapters;

import android.content.Context;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.utils.BitmapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShapeItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * With the defaults, getPath(3) gives "shape/Resources/shape/shape3.png".
     */
    private String format = "%s/%s/%s%d.png";
    private String formatDir = "%s/%s";
    private Context context;
    private String dir = "shape/Resources";
    private String shapeName = "";
    private int tag = 0;

    public ShapeItemAdapter(Context context) {
        super(R.layout.item_shape_item);
        this.context = context;
        setNews();
    }

    public String getDir() {
        return dir;
    }

    public String getPath(int index) {
        return String.format(Locale.ROOT, format, dir, shapeName, shapeName, index);
    }

    public int getTag() {
        return tag;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setNews() {
        List<Integer> integerList = new ArrayList<>();
        // A tag outside 0 to 5 leaves shapeName at its previous value, so the previous category is
        // listed again.
        switch (tag) {
            case 0:
                shapeName = "shape";
                break;
            case 1:
                shapeName = "letter";
                break;
            case 2:
                shapeName = "animal";
                break;
            case 3:
                shapeName = "inkjet";
                break;
            case 4:
                shapeName = "brush";
                break;
            case 5:
                shapeName = "bubble";
                break;
        }
        try {
            // Only the number of entries is used, and paths are rebuilt from the index, so the
            // folder's files must follow the name<index>.png pattern.
            String[] names = context.getAssets().list(String.format(Locale.ROOT, formatDir, dir, shapeName));
            if (null != names) {
                for (int i = 0; i < names.length; i++) {
                    integerList.add(i);
                }
            }
        } catch (IOException e) {
            // If the listing fails, the list is replaced with an empty one.
            e.printStackTrace();
        }
        setNewData(integerList);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // Uses the layout position, which equals the item value because items are 0 to n-1 in
        // order.
        helper.setImageBitmap(R.id.item_shape_image, BitmapUtils.getAssetsBitmap(context, getPath(helper.getLayoutPosition())));
    }
}
