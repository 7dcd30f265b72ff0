/*
 * Shows a screen where the user picks a men's or women's T-shirt, short- or long-sleeved, from two
 * swiping carousels, and then opens TShirtEditFragment for the picked shirt. initUi first fills
 * the four resource-id arrays in initShirt, then lazeLoad takes the views from the data binding,
 * builds four page adapters that share one click listener, and shows the short-sleeve pair. The
 * short/long buttons swap both carousels' adapters and labels. Tapping a page reads the tags that
 * TShirtPageAdapter.getView stored on that view. It passes them to the editor together with the
 * "imagePath" parcelable from this fragment's arguments.
 */
package com.ralbenex.design.shirt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import animation.ViewAnimations;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentChooseTShirtBinding;
import com.ralbenex.design.shirt.adapter.TShirtPageAdapter;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;
import com.ralbenex.design.widgets.custom_view.ScalePageTransformer;
import com.ralbenex.design.widgets.utils.TShirtUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.source.ImageParcelable;

public class ChooseTShirtMaterialFragment extends BaseDesignFragment<ProductFragmentChooseTShirtBinding> implements View.OnClickListener {

    public static final String BITMAP_DEST_URI = "BITMAP_DEST_URI";

    ImageView tShirtChooseBack;
    TextView btnShort;
    TextView btnLong;
    RelativeLayout header;


    ClipViewPager vpTshirtMan;
    LinearLayout llShirtMan;
    TextView tvManType;
    TShirtPageAdapter longManAdapter;
    TShirtPageAdapter shortManAdapter;
    TShirtPageAdapter longWoManAdapter;
    TShirtPageAdapter shortWoManAdapter;
    ClipViewPager vpTshirtWoman;
    TextView tvWomanType;
    TextView pdLoad;

    /**
     * Filled by initShirt and read by lazeLoad when it builds the adapters, so they are null until
     * initShirt has run.
     */
    int[] manShortResIds;
    int[] womanShortResIds;
    int[] manLongResIds;
    int[] womanLongResIds;

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_choose_t_shirt;
    }


    @Override
    public void initUi() {
        LogUtils.e("--------initUi-START-----","--------initShirt START------");
        // The order matters: lazeLoad builds the adapters from the arrays that initShirt fills.
        // With a null array, TShirtPageAdapter.getCount falls back to its unset bitmap list.
        initShirt();
        LogUtils.e("--------initShirt END------","--------lazeLoad------");
        lazeLoad();
        LogUtils.e("--------lazeLoad END------");


    }

    private void lazeLoad() {
        // Without a binding nothing below runs, so no listeners or adapters are set and pdLoad is
        // never hidden.
        if (getBinding() == null){
            return;
        }
        tShirtChooseBack = getBinding().tShirtChooseBack;
        btnShort = getBinding().btnShort;
        btnLong =  getBinding().btnLong;
        header =  getBinding().header;

        vpTshirtMan =  getBinding().vpTshirtMan;
        llShirtMan =  getBinding().llShirtMan;
        tvManType =  getBinding().tvManType;
        vpTshirtWoman =  getBinding().vpTshirtWoman;
        tvWomanType =  getBinding().tvWomanType;
        pdLoad = getBinding().pdLoad;

        // Short-sleeve mode starts selected to match the short adapters set below; onViewClicked
        // uses this selected state to tell which mode is active.
        btnShort.setSelected(true);
        btnLong.setOnClickListener(this);
        btnShort.setOnClickListener(this);
        tShirtChooseBack.setOnClickListener(this);



        // Shared by all four adapters; every value it reads comes from the tags each page view
        // received in TShirtPageAdapter.getView.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.setClickSmallScaleAnim(v);
                int pos = (int) v.getTag(R.id.shirt_position);
                int sex = (int) v.getTag(R.id.shirt_sex);
                int width = (int) v.getTag(R.id.shirt_width);
                // The adapter sets shirt_show_resid only in its resource-id mode, and all four
                // adapters here use that mode.
                int resId = (int) v.getTag(R.id.shirt_show_resid);
                boolean isChangeBack = TShirtUtils.isChangBack(pos);
                // 1003 is the width code given to the two short-sleeve adapters. Only that branch
                // passes an array of backs; the long-sleeve branch passes null.
                if (width == 1003){
                    String title = sex == 1001 ? getString(R.string.label_man_short_black) : getString(R.string.label_woman_short_black);
                    int[] shortShirts = TShirtUtils.getShortShirts(pos, sex);
                    int[] resIds = TShirtUtils.getShortShirtColors(pos);
                    int[] backs = TShirtUtils.getBacks(pos);

                    // The fragment arguments are expected to hold an ImageParcelable under
                    // "imagePath".
                    TShirtEditFragment fragment = TShirtEditFragment.create((ImageParcelable) getArguments().getParcelable("imagePath"),
                            title,
                            resId, shortShirts,
                            resIds,
                            backs,
                            isChangeBack);
                    // add rather than replace, so the editor is stacked in
                    // base_choose_product_root and this fragment stays underneath it.
                    getFragmentManager().beginTransaction().add(R.id.base_choose_product_root, fragment).commit();

                }else{
                    String title = sex == 1001 ? getString(R.string.label_man_long_black) : getString(R.string.label_woman_long_black);
                    int[] shortShirts = TShirtUtils.getLongShirts(pos, sex);
                    int[] resIds = TShirtUtils.getLongShirtColors(pos);
                    TShirtEditFragment fragment = TShirtEditFragment.create((ImageParcelable) getArguments().getParcelable("imagePath"),
                            title,
                            resId,
                            shortShirts,
                            resIds,
                            null,
                            isChangeBack);
                    getFragmentManager().beginTransaction().add(R.id.base_choose_product_root, fragment).commit();

                }
            }
        };

        shortManAdapter = new TShirtPageAdapter(getContext(), manShortResIds, 1003, TShirtPageAdapter.MAN, clickListener);
        shortWoManAdapter = new TShirtPageAdapter(getContext(), womanShortResIds, 1003, TShirtPageAdapter.WOMAN, clickListener);
        longManAdapter = new TShirtPageAdapter(getContext(), manLongResIds, 1004, TShirtPageAdapter.MAN, clickListener);
        longWoManAdapter = new TShirtPageAdapter(getContext(), womanLongResIds, 1004, TShirtPageAdapter.WOMAN, clickListener);
        vpTshirtMan.setPageTransformer(true, new ScalePageTransformer());
        vpTshirtWoman.setPageTransformer(true, new ScalePageTransformer());
        // Keeps five pages on each side of the current one alive, so nearby shirts stay built
        // while swiping.
        vpTshirtMan.setOffscreenPageLimit(5);
        vpTshirtWoman.setOffscreenPageLimit(5);

        vpTshirtMan.setAdapter(shortManAdapter);
        vpTshirtWoman.setAdapter(shortWoManAdapter);

        // The page count is the array length times 20, so starting at index 5 leaves pages to
        // swipe back to. With 4 shirts, page 5 shows 5 % 4 = 1, the second shirt.
        vpTshirtMan.setCurrentItem(5);
        vpTshirtWoman.setCurrentItem(5);

        // The loading view is hidden only after both carousels have their adapters.
        pdLoad.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View view) {
        ViewAnimations.setClickSmallScaleAnim(view);

        // The back button calls pop(); the other two buttons switch between the short and long
        // sets.
        if ( view.getId() == R.id.tShirtChooseBack) {
            pop();

        } else if ( view.getId() == R.id.btn_short) {
            // A tap on the mode that is already active returns early, so the carousels keep their
            // positions.
            if (btnShort.isSelected()) {
                return;
            }
            btnLong.setSelected(false);
            btnShort.setSelected(true);

            // Both carousels get the short adapters, return to page 5 and show the short-sleeve
            // labels.
            vpTshirtMan.setAdapter(shortManAdapter);
            vpTshirtWoman.setAdapter(shortWoManAdapter);
            vpTshirtMan.setCurrentItem(5);
            vpTshirtWoman.setCurrentItem(5);
            tvManType.setText(R.string.label_man_shirt_short);
            tvWomanType.setText(R.string.label_woman_shirt_short);

        } else if (view.getId() == R.id.btn_long) {
            if (btnLong.isSelected()) {
                return;
            }
            btnShort.setSelected(false);
            btnLong.setSelected(true);

            // The same steps as the short branch, using the long-sleeve adapters and labels.
            vpTshirtMan.setAdapter(longManAdapter);
            vpTshirtWoman.setAdapter(longWoManAdapter);
            vpTshirtMan.setCurrentItem(5);
            vpTshirtWoman.setCurrentItem(5);

            tvManType.setText(R.string.label_man_shirt_long);
            tvWomanType.setText(R.string.label_woman_shirt_long);
        }

    }


    public void initShirt() {
        // The arguments are the width code (1003 short, 1004 long) and the sex code (1001, 1002),
        // matching the codes the click listener checks.
        manShortResIds = TShirtUtils.getShirtResIds(1003, 1001);
        womanShortResIds = TShirtUtils.getShirtResIds(1003, 1002);
        manLongResIds = TShirtUtils.getShirtResIds(1004, 1001);
        womanLongResIds = TShirtUtils.getShirtResIds(1004, 1002);
    }

}
