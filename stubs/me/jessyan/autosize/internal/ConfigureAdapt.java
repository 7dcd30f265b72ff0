// Stand-in for the AndroidAutoSize build the app uses (me.jessyan:autosize, JitPack only): an
// activity that implements this hears of configuration changes while its adaptation is open.
package me.jessyan.autosize.internal;

import android.content.res.Configuration;

public interface ConfigureAdapt {
    boolean isOpenConfigureChangeAdapt();

    void screenConfigurationChanged(Configuration newConfig);
}
