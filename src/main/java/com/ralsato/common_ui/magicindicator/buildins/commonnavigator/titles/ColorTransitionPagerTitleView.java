package com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import androidx.core.content.ContextCompat;
import navigator.SimplePagerTitleView;

/**
 * A title whose text colour blends from the normal colour to the selected one as its page comes
 * in, and back as it leaves. Its users give both colours as colour resources.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int normalColor;
    private int selectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(resolve(normalColor));
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    private int resolve(int colorRes) {
        return colorRes == 0 ? 0 : ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, resolve(selectedColor), resolve(normalColor)));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, resolve(normalColor), resolve(selectedColor)));
    }
}
