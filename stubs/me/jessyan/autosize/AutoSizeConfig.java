// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan:autosize, JitPack only): holds the
// design widths and the screen width; this stand-in rescales nothing.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp = 360;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setFoldScreenAutoAdaptParam(int phoneDesignWidthInDp, int padDesignWidthInDp) {
        this.designWidthInDp = phoneDesignWidthInDp;
        return this;
    }

    /**
     * This stub ignores both flags; AndroidAutoSize uses them to log and to ignore the system font
     * scale.
     */
    public AutoSizeConfig setLog(boolean log) {
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public void setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
