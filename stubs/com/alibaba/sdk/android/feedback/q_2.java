// Stand-in for the Aliyun feedback SDK (not served by any registry): the fragment that holds a
// feedback web page.
package com.alibaba.sdk.android.feedback;

import androidx.fragment.app.Fragment;

public class q_2 extends Fragment {
}
