/*
 * Shows the background choices for a portrait-video cutout as a list of thumbnails. Position 0 is
 * the add entry and position 1 the green-screen entry, unless a custom image has been inserted at
 * 1, which pushes green to 2. Entries named in the PortraitVideoCutoutBg config follow. convert
 * draws each item by its kind, downloads missing config images into cacheDir, highlights
 * selectedPosition and routes taps to the base adapter's listeners. setSelectedPosition and
 * setCustomImage keep the highlight and the item positions in step.
 */
package com.ralsato.videoportrait.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.files.FileUtils2;
import com.ralsato.common_utils.net.NetworkHelper;
import com.ralsato.cutout.R;
import com.ralsato.material.bean.ListConfigBean;
import com.ralsato.material.utils.MaterialPaths;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class VideoListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Starts on position 1, which is the green entry at construction; position 0 is never drawn as
     * selected.
     */
    public int selectedPosition = 1;
    /**
     * Once true, position 1 holds the custom image, and later calls replace it there.
     */
    public boolean hasCustomImage;
    public final String addKey;
    public final String greenKey;
    public Context context;

    public VideoListAdapter(Context context) {
        super(R.layout.item_video_portrait);
        this.context = context;
        addKey = "DEFAULT_ADD";
        greenKey = "DEFAULT_GREEN";
        // This insertion order puts add at 0 and green at 1, which setCustomImage and
        // isCustomImageAt rely on.
        addData(addKey);
        addData(greenKey);

        cacheDir = FileUtils2.getExternalFileDirByName(MaterialPaths.portraitVideoDir);
        String jsonStr = MaterialPaths.readConfig("PortraitVideoCutoutBg");
        if (jsonStr != null) {
            Gson gson = new Gson();
            configBean = gson.fromJson(jsonStr, ListConfigBean.class);
            if (configBean != null) {
                for (String item : configBean.getList()) {
                    addData(item);
                }
            }

        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        RoundedImageView imageView = holder.getView(R.id.rounded_image);
        View itemView = holder.itemView;
        if (item.equals(addKey)) {
            imageView.setImageResource(R.drawable.ic_add_white);
        } else if (item.equals(greenKey)) {
            imageView.setImageResource(R.drawable.colorpicker);
        } else if (item instanceof String) {
            String path = (String) item;
            // A separator after the first character marks a full path, e.g. "/sdcard/bg.jpg" has
            // its last '/' at 7; a bare name like "bg1.png" gives -1 and is resolved under
            // cacheDir.
            if (path.lastIndexOf(File.separator) > 0) {
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(context).load(file).into(imageView);
                }
                itemView.setSelected(true);
            } else {
                File file = new File(cacheDir, path);
                if (!file.exists()) {
                    itemView.setSelected(false);
                    holder.setImageResource(R.id.rounded_image, com.ralsato.common_utils.R.drawable.ic_new_placeholder);
                    // Captured before the download so that onThumbnailLoaded can tell whether this
                    // holder has since been reused for another position; an error leaves the
                    // placeholder in place.
                    int pos = holder.getLayoutPosition();
                    NetworkHelper.downloadImage(cacheDir.getAbsolutePath(), configBean.getHeadUri(), "", (String) item, null)
                            .subscribe(success -> onThumbnailLoaded(pos, holder, file, itemView, success), throwable -> {
                            });
                } else {
                    Glide.with(context).load(file.getAbsolutePath()).into((ImageView) holder.getView(R.id.rounded_image));
                    itemView.setSelected(true);
                }
            }
        } else if (item instanceof Uri) {
            Glide.with(context).load((Uri) item).into((ImageView) holder.getView(R.id.rounded_image));
            itemView.setSelected(true);
        }
        int pos = holder.getLayoutPosition();
        // Holders are reused, so the border, the prompt and the long-click are reset on every
        // other item.
        if (pos == selectedPosition && pos != 0) {
            imageView.setBorderWidth(6f);
            holder.setVisible(R.id.tv_prompt, true);
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(pos, v));
        } else {
            imageView.setBorderWidth(0f);
            holder.setVisible(R.id.tv_prompt, false);
            holder.itemView.setOnLongClickListener(null);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(pos, item, v));
    }

    public void setSelectedPosition(int pos) {
        int oldPosition = selectedPosition;
        selectedPosition = pos;
        // Position 0 is never drawn as selected, so it needs no refresh; the old and new positions
        // both rebind so the border moves.
        if (oldPosition > 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * Inserting shifts all later items by one, e.g. [add, green, a.png] becomes [add, custom,
     * green, a.png], so the first insert refreshes every item; later calls swap the item at 1 in
     * place.
     */
    public void setCustomImage(Object path) {
        if (hasCustomImage) {
            removeAt(1);
            addData(1, path);
            setSelectedPosition(1);
        } else {
            hasCustomImage = true;
            addData(1, path);
            setSelectedPosition(1);
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Uses the same path rule as convert. Any String item, the two keys included, gives a File,
     * and other items give null.
     */
    public File getFileAt(int position) {
        Object data = getItem(position);
        if (data instanceof String) {
            String path = (String) data;
            if (path.lastIndexOf(File.separator) > 0) {
                return new File(path);
            }
            return new File(cacheDir, path);
        }
        return null;
    }

    public Uri getUriAt(int position) {
        Object data = getItem(position);
        if (data instanceof Uri) {
            return (Uri) data;
        }
        return null;
    }

    public boolean isCustomImageAt(int pos) {
        if (pos == 1) {
            return hasCustomImage;
        }
        return false;
    }

    /**
     * Green sits at 1, or at 2 once a custom image has been inserted.
     */
    public boolean isGreenAt(int pos) {
        return getData().get(pos).equals(greenKey);
    }

    public File cacheDir;

    /**
     * If the holder still shows pos, the downloaded file is drawn straight into it. If the holder
     * was reused, notifyItemChanged makes a rebind find the file on disk. A false result leaves
     * the placeholder.
     */
    public final void onThumbnailLoaded(int pos, BaseViewHolder holder, File file, View itemView, Boolean b) throws Throwable {
        if (b) {
            if (pos == holder.getLayoutPosition()) {
                Glide.with(context).load(file.getAbsolutePath()).into((ImageView) holder.getView(R.id.rounded_image));
                itemView.setSelected(true);
            } else {
                notifyItemChanged(pos);
            }
        }
    }

    public ListConfigBean configBean;

    /**
     * Returns false when no long-click listener is set, so the press is not consumed.
     */
    public final boolean onItemLongClick(int pos, View v) {
        if (getOnItemLongClickListener() != null) {
            return setOnItemLongClick(v, pos);
        }
        return false;
    }

    /**
     * A tap on the item that is already selected is ignored, unless it is the add or green entry;
     * those always reach the listener.
     */
    public final void onItemClick(int pos, Object item, View v) {
        if (pos != selectedPosition || item.equals(addKey) || item.equals(greenKey)) {
            if (getOnItemClickListener() != null) {
                setOnItemClick(v, pos);
            }
        }
    }


}
