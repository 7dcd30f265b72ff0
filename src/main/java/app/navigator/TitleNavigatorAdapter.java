/*
 * Supplies a common navigator with one colour-transition title per channel string and a single
 * line indicator. Title clicks go through handleItemClick, where an optional ClickInterceptor can
 * veto the switch before the FragmentContainerHelper selects the page and the item listener is
 * told. Text size, indicator height and corner radius are held as fields with sentinel defaults.
 * These defaults are resolved only when getTitleView or getIndicator runs. Fluent setters return
 * the adapter for chaining.
 */
package app.navigator;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.ui.DisplayUtils;
import navigator.CommonNavigatorAdapter;
import navigator.IPagerIndicator;
import navigator.IPagerTitleView;

/**
 * 标题适配器通用模板类
 */
public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    public String[] channels;
    public FragmentContainerHelper fragmentContainerHelper;
    public int selectedTextColor = R.color.white;
    public int unselectedTextColor = R.color.white;
    /**
     * Default single colour; replaced only when a constructor receives a non-empty colour list.
     */
    public int[] indicatorColors = { R.color.white };//指示器颜色
    /**
     * Zero or less means resolve to R.dimen.dp_35 in getIndicator.
     */
    public Float navigatorHeight = 0.0F;
    /**
     * Pixel size; zero or less falls back to R.dimen.sp_12.
     */
    public float textSize = 0.0F;
    /**
     * Negative means half of navigatorHeight.
     */
    public float roundRadius = -1.0F;
    public ClickInterceptor clickInterceptor;//item 点击拦截器
    public OnItemSelectedListener onItemSelectedListener;
    public MagicIndicator magicIndicator;

    public FragmentContainerHelper getFragmentContainerHelper() {
        return fragmentContainerHelper;
    }

    public TitleNavigatorAdapter setNavigatorHeight(float height){
        navigatorHeight = height;
        return this;
    }

    /**
     * Keeps the white default text colours and indicator colour.
     */
    public TitleNavigatorAdapter(String[] channels) {
        this.channels = channels;
        fragmentContainerHelper = new FragmentContainerHelper();
    }

    public TitleNavigatorAdapter(String[] _channels, @NonNull Integer... indicatorColors) {
        this(_channels, R.color.white, R.color.white, indicatorColors);
    }

    //指定颜色列表
    public TitleNavigatorAdapter(String[] channels, @ColorRes int unSelTextColor, @ColorRes int selTextColor,
                                 @NonNull Integer... indicatorColors) {
        this(channels, unSelTextColor, selTextColor, false, indicatorColors);
    }

    //全参数构造器
    public TitleNavigatorAdapter(String[] channels, int unSelTextColor, int selTextColor, boolean isDefaultNotSelect,
                                 @NonNull Integer... indicatorColors) {
        this.channels = channels;
        this.selectedTextColor = selTextColor;
        this.unselectedTextColor = unSelTextColor;
        // An empty list keeps the default colour; each Integer is unboxed, so a null element
        // throws NullPointerException.
        if (indicatorColors.length > 0) {
            this.indicatorColors = new int[indicatorColors.length];
            for (int i = 0; i < indicatorColors.length; i++) {
                this.indicatorColors[i] = indicatorColors[i];
            }
        }
        fragmentContainerHelper = new FragmentContainerHelper();
        if (isDefaultNotSelect) {
            // Selects -1, which matches no title index in the range getCount reports.
            fragmentContainerHelper.selectPage(-1);
        }
    }



    @Override
    public int getCount() {
        return channels == null ? 0 : channels.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // index must be below channels.length; a null channels array throws here even though
        // getCount reports 0.
        colorTransitionPagerTitleView.setText(channels[index]);
        // getDimension yields pixels, and the size is set in px.
        colorTransitionPagerTitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize <= 0.0F ? context.getResources().getDimension(R.dimen.sp_12) : textSize);
        colorTransitionPagerTitleView.setSelectedColor(selectedTextColor);
        colorTransitionPagerTitleView.setNormalColor(unselectedTextColor);
        // Each title captures its own index for handleItemClick.
        colorTransitionPagerTitleView.setOnClickListener((view) -> { handleItemClick(index, view); });
        return colorTransitionPagerTitleView;
    }
    public TitleNavigatorAdapter attachMagicIndicator(MagicIndicator _magicIndicator){
        magicIndicator = _magicIndicator;
        fragmentContainerHelper.attachMagicIndicator(magicIndicator);
        return this;
    }
    /**
     * @return 结果 {@link LinePagerIndicatorEx}
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicatorEx kt = new LinePagerIndicatorEx(context);
        // The default is written back into the field, so getNavigatorHeight returns 0 until
        // getIndicator has run once.
        if(navigatorHeight <= 0.0F){
            navigatorHeight = context.getResources().getDimension(R.dimen.dp_35);
        }

        // Line width is the screen width less two margins of dp2px(context, 20.0).
        float mWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20.0) * 2;
        kt.setLineHeight(navigatorHeight);
        kt.setLineWidth(mWidth);
        // With the negative default, a 70px height gives a 35px radius.
        kt.setRoundRadius((roundRadius < 0 ? navigatorHeight/2 : roundRadius));
        kt.setmColors(indicatorColors);
        return kt;
    }

    public float getNavigatorHeight(){
        return  navigatorHeight;
    }

    public int getCurrentIndex() {
        return fragmentContainerHelper.getCurrentIndex();
    }

    public final void handleItemClick(int index, View v) {
        //点击监听器
        if(clickInterceptor == null || !clickInterceptor.shouldIntercept(index)){
            // The helper is updated before onItemSelectedListener is notified.
            fragmentContainerHelper.selectPage(index);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    public TitleNavigatorAdapter setOnItemSelectedListener(OnItemSelectedListener callBack) {
        onItemSelectedListener = callBack;
        return this;
    }

    /**
     * 假如当前点击的position，不想切换到指定的view页面，那么这里可以返回true拦截，false，继续切换
     */
    public TitleNavigatorAdapter setClickInterceptor (ClickInterceptor callBack) {
        clickInterceptor = callBack;
        return this;
    }

    public void setPageChangeListener(FragmentContainerHelper.OnPageChangeListener pageChangeListener) {
        fragmentContainerHelper.setOnPageChangeListener(pageChangeListener);
    }

    public TitleNavigatorAdapter setRoundRadius(float radius){
        this.roundRadius = radius;
        return this;
    }

    //设置当前页
    public void selectPage(int page){
        // Programmatic selection bypasses both clickInterceptor and onItemSelectedListener.
        fragmentContainerHelper.selectPage(page);
    }

    /**
     * 设置文字的大小（单位：px）
     */
    public TitleNavigatorAdapter setTextSize(float textSize){
        // Zero or less reverts titles created afterwards to the sp_12 default.
        this.textSize = textSize;
        return this;
    }
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * item 点击 拦截器，用户可以实现 {@link #shouldIntercept(int)} 写拦截逻辑
     */
    public interface ClickInterceptor {
        /**
         * 假如当前点击的position，不想切换到指定的view页面，那么这里可以返回true拦截，false，继续切换
         */
        Boolean shouldIntercept(int position);
    }
}
