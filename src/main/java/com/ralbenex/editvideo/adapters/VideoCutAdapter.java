/*
 * An adapter for aspect-ratio options, where each item is {width, height}. It keeps a single
 * selection, stored as a position plus the holder that currently displays it. The first bind of
 * position 0 selects it as the default. A tap changes the selected state directly on the two
 * holders' views without a rebind and then calls the item listener. convert re-derives the state
 * from currentPosition, so recycled holders show the right highlight.
 */
package com.ralbenex.editvideo.adapters;

import androidx.annotation.Nullable;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.PreCutView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BaseApp;

import java.util.List;

public class VideoCutAdapter extends BaseQuickAdapter<Integer[], BaseViewHolder> {
    /**
     * The holder now showing the selected row, or null when that row's holder has been reused for
     * another position.
     */
    BaseViewHolder currentHelper;

    /**
     * Makes the default selection of position 0 happen only once, not every time row 0 is rebound.
     */
    boolean isFirst = true;

    private int currentPosition = -1;

    public VideoCutAdapter(@Nullable List<Integer[]> data) {
        super(R.layout.item_video_cut, data);

    }

    public void setCurrentHelper(BaseViewHolder currentHelper) {
        try {
            setSelect(currentHelper,this.currentHelper);
            this.currentHelper = currentHelper;
            // A null holder clears the selection by setting the position to -1.
            currentPosition = currentHelper == null ? -1 : currentHelper.getLayoutPosition();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setSelect(@Nullable BaseViewHolder currentHelper,@Nullable BaseViewHolder old) {
        if (old != null) {
            old.getView(R.id.preCutView).setSelected(false);
            old.getView(R.id.item_tag).setSelected(false);
        }
        if (currentHelper != null) {
            currentHelper.getView(R.id.preCutView).setSelected(true);
            currentHelper.getView(R.id.item_tag).setSelected(true);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Integer[] item) {
        if (isFirst&&helper.getLayoutPosition()==0){
            isFirst = false;
            setCurrentHelper(helper);
        }
        boolean selected = helper.getLayoutPosition() == currentPosition;
        helper.getView(R.id.preCutView).setSelected(selected);
        helper.getView(R.id.item_tag).setSelected(selected);
        // Keeps currentHelper in step with recycling. If the current holder is reused for another
        // row it is dropped, so a later setSelect does not clear the wrong row.
        if (selected) {
            currentHelper = helper;
        } else if (helper == currentHelper) {
            currentHelper = null;
        }
        ( (PreCutView)helper.getView(R.id.preCutView)).setRatio(item[0],item[1]);
        // A 0 in either part means the original ratio and shows that label, while {16, 9} shows
        // "16:9".
        if (item[0]==0||item[1]==0){
            helper.setText(R.id.item_tag, BaseApp.getContext().getString(R.string.label_original_ratio));
        }else {
            helper.setText(R.id.item_tag,item[0]+":"+item[1]);
        }
        helper.getView(R.id.item_root).setOnClickListener(v -> {
            // The listener fires even when the tapped row is already selected.
            setCurrentHelper(helper);
            if (getOnItemClickListener()!=null){
                getOnItemClickListener().onItemClick(this,v,helper.getLayoutPosition());
            }
        });

    }
}
