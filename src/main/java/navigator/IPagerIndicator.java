package navigator;

import java.util.List;

/** The mark under the current title of a pager navigator; follows the pager. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title sits, in the navigator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
