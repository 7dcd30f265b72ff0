// Stand-in for Fragmentation (me.yokeyword:fragmentationx), which no registry here serves:
// the fragment contract that SupportActivity and SupportFragment use.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
