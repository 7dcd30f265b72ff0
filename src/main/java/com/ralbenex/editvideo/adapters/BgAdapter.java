/*
 * A RecyclerView adapter that lists background images for green-screen video. The list can start
 * with an optional colour-picker drawable, followed by file names read from the "VideoCutoutBg"
 * JSON config. Each file-name row shows the local copy in the mask directory. If that copy is
 * missing, the row downloads the file on bind and loads it with Glide once the download succeeds.
 * Rows at or past the config's limit show a lock icon, and taps are passed to the item click
 * listener.
 */
package com.ralbenex.editvideo.adapters;

import android.widget.ImageView;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.net.DownImageConsumer;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.files.FileUtils2;
import com.ralsato.common_utils.net.NetworkHelper;
import com.ralsato.material.bean.ListConfigBean;
import com.ralsato.material.utils.MaterialPaths;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import animation.ViewAnimations;

public class BgAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    File maskDir;
    ListConfigBean configBean;
    /**
     * -1 means nothing has been tapped yet, so the first tap on any row passes the change check in
     * the click handler.
     */
    int  selectIndex = -1;

    public BgAdapter(boolean isAddColorPicker) {
        super(R.layout.item_green_video_bg ,new ArrayList<>());
        if (isAddColorPicker){
            // Added before the config names, so the picker sits at position 0 and the file names
            // start at 1.
            addData(R.drawable.colorpicker);
        }
        maskDir = FileUtils2.getExternalFileDirByName(MaterialPaths.greenVideoDir);

        String configStr = MaterialPaths.readConfig("VideoCutoutBg");

        // When there is no config, only the picker row (if any) is listed, and configBean stays
        // null, which also turns the lock off for every row.
        if (configStr!=null){
            configBean = new Gson().fromJson(configStr,ListConfigBean.class);
            if (configBean!=null){
                for (String s :
                        configBean.getList()) {
                    addData(s);
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ImageView img = helper.getView(R.id.item_img);

        // A limit of -1 means unlimited. With limit 3, layout positions 3 and above are locked,
        // and the picker row counts as a position.
        boolean isLimit = configBean!=null&&configBean.getLimit()!=-1&&helper.getLayoutPosition()>=configBean.getLimit();
        helper.setVisible(R.id.item_lock,isLimit);
        if (item instanceof Integer){
            helper.setImageResource(R.id.item_img,(Integer) item);
        } else if (item instanceof String){
            String fp = (String) item;
            File file = new File(maskDir,fp);
            if (!file.exists()){
                helper.setImageResource(R.id.item_img, com.ralsato.common_utils.R.drawable.ic_new_placeholder);
                // The download target is maskDir, the same folder the file is looked up in, so the
                // next bind finds it locally. Download errors are ignored and the placeholder
                // stays.
                NetworkHelper.downloadImage(maskDir.getAbsolutePath(),
                                configBean.getHeadUri(),"",fp
                                ,null)
                        .subscribe(new DownImageConsumer(helper.getLayoutPosition(), (position, isSuess) -> {
                            // The holder may have been recycled for another row before the
                            // download ends, so the image is loaded only if it still shows the
                            // same position.
                            if (isSuess && position == helper.getLayoutPosition()){
                                Glide.with(BaseApp.getContext()).load(file.getAbsolutePath()).into((ImageView) helper.getView(R.id.item_img));
                            }
                        }),e->{});
            }else {
                Glide.with(BaseApp.getContext()).load(file.getAbsolutePath()).into((ImageView) helper.getView(R.id.item_img));
            }
        }

        img.setOnClickListener(v -> {
            ViewAnimations.setClickSmallScaleAnim(v);
            // A tap on a new row fires the listener. Once row 0 is the selection, every tap fires,
            // including repeated taps on row 0.
            if (selectIndex == 0 || selectIndex != helper.getLayoutPosition()) {
                selectIndex = helper.getLayoutPosition();
                if (getOnItemClickListener()!=null){
                    getOnItemClickListener().onItemClick(this,v,helper.getLayoutPosition());
                }
            }
        });
    }

    public File getMaskDir() {
        return maskDir;
    }
}
