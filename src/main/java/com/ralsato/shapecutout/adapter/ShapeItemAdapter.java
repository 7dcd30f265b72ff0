/*
 * Lists the images of one asset category under baseDir as thumbnail rows. setNews maps tag to a
 * category name, counts the files in baseDir/category and fills the list with the indexes 0 to
 * count-1. convert then loads baseDir/category/category{position}.png, so row 3 loads
 * shape/Resources/shape/shape3.png. A change to tag or baseDir has no effect until setNews runs
 * again.
 */
package com.ralsato.shapecutout.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.cutout.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShapeItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public String baseDir = "shape/Resources";
    public String category = "";
    public String pathFormat = "%s/%s/%s%d.png";
    public String dirFormat = "%s/%s";
    public Context context;
    public int tag = 0;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getDir() {
        return baseDir;
    }

    public void setDir(String dir) {
        this.baseDir = dir;
    }

    public String getPath(int position) {
        return String.format(Locale.ROOT, pathFormat, baseDir, category, category, position);
    }

    public ShapeItemAdapter(Context context) {
        super(R.layout.item_shape_item);
        this.context = context;
        setNews();
    }


    public void setNews() {
        List<Integer> data = new ArrayList<>();
        // A tag outside 0 to 5 keeps the category set by the previous call.
        switch (tag) {
            case 0:
                category = "shape"; //形状
                break;
            case 1:
                category = "letter";  //字母和数字
                break;
            case 2:
                category = "animal";  //动物
                break;
            case 3:
                category = "inkjet";  //水彩
                break;
            case 4:
                category = "brush";   //画笔
                break;
            case 5:
                category = "bubble";  //气泡
                break;
        }
        try {
            int start = 0;
            // Only the number of files is used, so the rows match the files only if they are named
            // category0.png through category(n-1).png.
            String[] fileList = context.getAssets().list(String.format(Locale.ROOT, dirFormat, baseDir, category));
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    data.add(start + i);
                }
            }
        } catch (IOException e) {
            // An IOException leaves the list empty.
            e.printStackTrace();
        }

        setNewInstance(data);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // The item value is ignored; the layout position picks the file.
        String path = getPath(helper.getLayoutPosition());
        Bitmap bitmap = BitmapUtils2.loadAssetBitmap(context, path);
        helper.setImageBitmap(R.id.item_shape_image, bitmap);
    }
}
