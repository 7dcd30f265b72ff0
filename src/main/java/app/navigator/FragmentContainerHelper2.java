/*
 * Turns raw page-scroll callbacks into per-index enter, leave, selected and deselected events for
 * a navigator listener. A caller sets totalCount, keeps scrollState current through
 * setScrollState, feeds onPageScrolled as the pager moves, and calls selectPage when a page is
 * chosen. onPageScrolled finds the two indices beside the scroll position and passes their
 * progress to dispatchEnter and dispatchLeave. Two sparse arrays hold per-index state so that
 * finished indices are not sent the same event again, and the dispatch methods update that state
 * even when no listener is set.
 */
package app.navigator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * 指示器滚动辅助类
 */

public class FragmentContainerHelper2 {

    public int totalCount;//指示器数量
    public int currentIndex;//当前需要选中的页面
    public int lastIndex;//上一步选中的页面
    public float lastScrollPosition;//最后指示器滚动的位置
    public int scrollState;//页面滚动状态
    public boolean skimOver;//是否跳跃切换
    /**
     * True marks an index whose deselection was already dispatched; dispatchSelected resets it to
     * false, so the loops deselect each index once per selection.
     */
    public SparseBooleanArray selectedStates = new SparseBooleanArray();//取消选中状态
    /**
     * Holds 1 - percent after an enter and percent after a leave, so 1.0 means fully left; an
     * index never dispatched reads as 0.0.
     */
    public SparseArray<Float> enterPercents = new SparseArray<>();
    public NavigatorScrollListener scrollListener;//事件监听器，可理解为回调

    /**
     * 取消选中
     */
    public final void dispatchDeselected(int index){
        if(scrollListener != null){
            scrollListener.onDeselected(index,totalCount);
        }
        selectedStates.put(index,true);
    }

    /**
     * 进入
     */
    public final void dispatchEnter(int index,float percent,boolean leftToRight,boolean force){
        // Dispatches only for the current index, while dragging, when skimOver is set or when
        // forced; entering at 1.0 stores 0.0.
        if(skimOver || index == currentIndex || scrollState == ScrollState2.STATE_DRAGGING || force){
           if(scrollListener != null){
               scrollListener.onEnter(index,totalCount,percent,leftToRight);
           }
           enterPercents.put(index,1.0f - percent);
        }
    }

    /**
     * 离开
     */
    public final void dispatchLeave(int index,float percent,boolean leftToRight,boolean force){
        // Besides lastIndex, a neighbour of currentIndex whose stored value is not 1.0 may still
        // leave, so an adjacent page that is only partly left can finish leaving.
        if(skimOver || index == lastIndex || scrollState == ScrollState2.STATE_DRAGGING ||
                ((index == currentIndex - 1 || index == currentIndex + 1) && enterPercents.get(index,0.0F) != 1.0F) || force){
            if(scrollListener != null){
                scrollListener.onLeave(index,totalCount,percent,leftToRight);
            }
            enterPercents.put(index,percent);
        }
    }

    /**
     * 选中
     */
    public final void dispatchSelected(int index){
        if(scrollListener != null){
            scrollListener.onSelected(index,totalCount);
        }
        selectedStates.put(index,false);
    }

    /**
     * 获取当前页码
     */
    public int getCurrentIndex(){
        return this.currentIndex;
    }

    /**
     * 获取页面滚动状态
     */
    public int getScrollState(){
        return this.scrollState;
    }

    /**
     * 获取滚动指示器数量
     */
    public int getTotalCount(){
        return this.totalCount;
    }


    /**
     * 设置当前页面滚动状态
     */
    public void setScrollState(int newState){
        scrollState = newState;
    }

    /**
     * 页面滚动时会回调该方法
     */
    public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){
        float currentPosition = position + positionOffset;
        boolean leftToRight = lastScrollPosition <= currentPosition;
        if(scrollState != ScrollState2.STATE_IDLE){
            if(currentPosition == lastScrollPosition){
                return;
            }
            int leftPosition = position;
            int rightPosition = position + 1;
            // isSwipe is false only when the offset is zero while moving forward, so the pager
            // sits exactly on a page and the page being left is position - 1. Example: last 1.7,
            // now position 2 offset 0 gives current 2.0, leave(1, 1.0) and enter(2, 1.0).
            boolean isSwipe = !(positionOffset ==0 && leftToRight);
            if(!isSwipe){
                // 向前滚动到整页时，另一侧的页面是前一页
                rightPosition = position - 1;
            }
            // Any other index not yet fully left is forced out at 1.0, so skipped pages still
            // receive a final leave.
            for(int i = 0; i < totalCount; i++){
                if(i != leftPosition && i != rightPosition && enterPercents.get(i,0.0f) != 1.0f){
                    dispatchLeave(i, 1.0f, leftToRight, true);
                }
            }
            if(isSwipe){
                if(leftToRight){
                    dispatchLeave(leftPosition,positionOffset,true,false);
                    dispatchEnter(rightPosition,positionOffset,true,false);
                }else{
                    // Moving backward, the right page is the one leaving, and the offset is
                    // flipped so progress grows from 0. Example: last 1.5, position 1 offset 0.2
                    // gives leave(2, 0.8) and enter(1, 0.8).
                    positionOffset = 1.0f - positionOffset;
                    dispatchLeave(rightPosition,positionOffset,false,false);
                    dispatchEnter(leftPosition,positionOffset,false,false);
                }
            }else{
                positionOffset = 1.0f - positionOffset;
                dispatchLeave(rightPosition,positionOffset,true,false);
                dispatchEnter(leftPosition,positionOffset,true,false);
            }
        }else{
            // When idle, every other index is deselected and forced out, then currentIndex is
            // forced in at 1.0 and selected.
            for(int i = 0; i < totalCount; i++){
                if(i != currentIndex){
                    if(!selectedStates.get(i,false)){
                        dispatchDeselected(i);
                    }
                    if(enterPercents.get(i,0.0F) != 1.0f){
                        dispatchLeave(i, 1.0f, false,true);
                    }
                }
            }
            dispatchEnter(currentIndex, 1.0f, false,true);
            dispatchSelected(currentIndex);
        }
        lastScrollPosition = currentPosition;
    }

    /**
     * 选择某个指示器
     */
    public void selectPage(int index){
        lastIndex = currentIndex;
        currentIndex = index;
        dispatchSelected(index);
        // Only indices not already marked in selectedStates get a deselect, so repeated selectPage
        // calls do not resend it.
        for (int i = 0; i < totalCount; i++) {
            if (i != currentIndex && !selectedStates.get(i, false)) {
                dispatchDeselected(i);
            }
        }
    }

    /**
     * 设置事件监听器
     */
    public void setScrollListener(NavigatorScrollListener listener){
        scrollListener = listener;
    }

    /**
     * 设置跳跃切换
     */
    public void setSkimOver(boolean skimOver){
        this.skimOver = skimOver;
    }

    /**
     * 设置滚动指示器数量
     */
    public void setTotalCount(int totalCount){
        this.totalCount = totalCount;
        // A new count drops all per-index state, so the next scroll pass sends leave and deselect
        // events again.
        selectedStates.clear();
        enterPercents.clear();
    }

    /**
     * 滚动监听器
     */
    public interface NavigatorScrollListener{

        void onEnter(int index,int totalCount,float enterPercent,boolean leftToRight);

        void onLeave(int index,int totalCount,float leavePercent,boolean leftToRight);

        void onSelected(int index,int totalCount);

        void onDeselected(int index,int totalCount);
    }

}
