// Stand-in for the Aliyun feedback SDK (not served by any registry): the fragment that holds a
// feedback web page.
package com.alibaba.sdk.android.feedback;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.webview.PluginHost;

public class FeedbackFragment extends Fragment {
    /** The page's main-thread handler. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The page's web view; none is made here. */
    public PluginHost webView;

    /** Reloads the page: there is none to reload. */
    public void reload() {
    }
}
