/*
 * Builds the list of four cup styles by pairing the three drawable arrays by index, which gives
 * ids "0" to "3".
 */
package com.ralbenex.design.cup.bean;

import com.ralbenex.design.R;

import java.util.ArrayList;
import java.util.List;

public class CupTypeInfo {

    public List<CupBean> mList = null;

    public final int[] cupIcChecks = new int[]{
            R.drawable.cup, R.drawable.cup1, R.drawable.cup2, R.drawable.cup5
    };
    public final int[] cupIcs = new int[]{
            R.drawable.cup_click, R.drawable.cup1_click, R.drawable.cup2_click, R.drawable.cup5_click
    };

    public  int[] cups = new int[]{
            R.drawable.model_cup0, R.drawable.model_cup1, R.drawable.model_cup2, R.drawable.model_cup3
    };

    public CupTypeInfo() {

        List<CupBean> list = new ArrayList<>();

        // The loop runs to cupIcs.length, so cupIcChecks and cups need at least as many entries to
        // avoid an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cupIcs.length; i++) {
            CupBean bean = new CupBean("" + i, cupIcs[i], cupIcChecks[i], cups[i]);
            list.add(bean);
        }

        setmList(list);
    }

    /**
     * Returns the array itself, so writes to it change the shared values, though not the beans
     * already built.
     */
    public int[] getCupIcChecks() {
        return cupIcChecks;
    }

    public int[] getCupIcs() {
        return cupIcs;
    }

    public int[] getCups() {
        return cups;
    }

    public List<CupBean> getmList() {
        return mList;
    }

    public void setmList(List<CupBean> list) {
        this.mList = list;
    }
}
