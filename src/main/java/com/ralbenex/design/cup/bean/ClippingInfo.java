/*
 * Builds a fixed list of crop options at construction: a free-ratio entry titled from a string
 * resource, then fixed 1:1, 4:3, 3:2 and 16:9 entries in that order, five in all.
 */
package com.ralbenex.design.cup.bean;

import android.content.Context;

import com.ralsato.common_ui.R;

import java.util.ArrayList;
import java.util.List;

public class ClippingInfo {

    private List<ClippingBean> mList = null;

    public ClippingInfo(Context context) {

        List<ClippingBean> list = new ArrayList<>();

        ClippingBean clippingBean1 = new ClippingBean();
        clippingBean1.setmAspectHeight(1);
        // Stored as -1 with fixed ratio off, unlike the positive pairs added below.
        clippingBean1.setmAspectWidth(-1);
        clippingBean1.setFixedAspectRatio(false);
        clippingBean1.setmTitle(context.getResources().getString(R.string.save_custom));
        list.add(clippingBean1);
        add(list, true,  1, 1);
        add(list, true, 4, 3);
        add(list, true, 3, 2);
        add(list, true, 16, 9);

        setmList(list);
    }

    private void setmList(List<ClippingBean> list) {
        this.mList = list;
    }

    public List<ClippingBean> getmList() {
        return mList;
    }

    public void add(List<ClippingBean> list, boolean fixedAspectRatio, int AspectWidth, int AspectHeight){
        ClippingBean clippingBean1 = new ClippingBean();
        clippingBean1.setFixedAspectRatio(fixedAspectRatio);
        clippingBean1.setmAspectWidth(AspectWidth);
        clippingBean1.setmAspectHeight(AspectHeight);
        // The title is built from the stored values, so add(list, true, 16, 9) gives the title
        // "16:9".
        clippingBean1.setmTitle(clippingBean1.getmAspectWidth() + ":" + clippingBean1.getmAspectHeight());
        list.add(clippingBean1);
    }
}
