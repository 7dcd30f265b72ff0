package com.ralbenex.design.cup.widgets.design;

/**
 * One editing tool of the cup design: CupDesign shows it, then either keeps its result (done) or
 * drops it (backToMain).
 */
public abstract class BaseEditCupDesign {

    public abstract void onShow();

    public abstract void done();

    public abstract void backToMain();
}
