/*
 * Previews cup shapes on the shared cup view with a rollback point. onShow keeps the current cup
 * bitmap and updateCup swaps in the chosen drawable. backToMain restores the kept bitmap, while
 * done drops it so the new cup stays.
 */
package com.ralbenex.design.cup.widgets.design;

import android.graphics.Bitmap;

import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralsato.common_utils.BaseApp;

public class CupDesignCup extends BaseEditCupDesign {

    private CupView mCupView;
    private Bitmap mCupBmp = null;

    public CupDesignCup(CupView cupView) {
        mCupView = cupView;
    }

    @Override
    public void backToMain() {

        if (mCupBmp != null) {
            mCupView.setmCupBmp(mCupBmp);
            mCupBmp = null;
        }
    }

    @Override
    public void done() {

        mCupBmp = null;
    }

    @Override
    public void onShow() {
        mCupBmp = mCupView.getmCupBmp();
    }

    public void updateCup(CupBean model) {

        mCupView.setmCupBmp(BitmapUtils.bitmapByDrawableResId(BaseApp.getContext(), model.getmCup()));
    }
}
