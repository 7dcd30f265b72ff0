/*
 * Builds the cup list: for each index of the inherited cupIcs it pairs the inherited icons and cup
 * drawables with a share drawable and a Rect from this class, then stores the list through
 * setmList.
 */
package com.ralbenex.design.cup.widgets.share;

import android.graphics.Rect;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.bean.CupTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CupTypeInfo2 extends CupTypeInfo {

    private int[] cupshares = {R.drawable.cup_model1
            , R.drawable.cup_model2
            , R.drawable.cup_model3
            , R.drawable.cup_model4};
    /**
     * Rect arguments are left, top, right, bottom; cup1 spans 594 by 771.
     */
    private Rect cup1 = new Rect(371,752,965,1523);
    private Rect cup2 = new Rect(378,488,998,1400);
    private Rect cup3 = new Rect(394,664,1037,1412);
    private Rect cup4 = new Rect(367,816,1033,1407);
    public CupTypeInfo2() {
        super();
        List<CupBean> cupBeanList = new ArrayList<>();
        // Field initializers run after super() and before this body, so cup1 to cup4 are already
        // set here.
        Rect[] rects = addRect(cup1,cup2,cup3,cup4);

        for (int i = 0; i < cupIcs.length; i++) {
            // Ids are the index as a string, "0" to "3"; more than four inherited entries would
            // run past cupshares and rects.
            cupBeanList.add(new CupBean(i+"", cupIcs[i], cupIcChecks[i], cups[i], cupshares[i],rects[i]));
        }
        setmList(cupBeanList);
    }

    /**
     * Varargs just packs the arguments into an array in the order given.
     */
    public Rect[] addRect(Rect...rects){
        return rects;
    }


}
