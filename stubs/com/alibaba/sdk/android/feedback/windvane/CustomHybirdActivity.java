// Stand-in for the Aliyun feedback SDK (not served by any registry): the activity that shows a
// feedback web page (the URL comes in the "URL" extra).
package com.alibaba.sdk.android.feedback.windvane;

import android.os.Bundle;
import android.webkit.WebView;

public class CustomHybirdActivity extends WXBaseHybridActivity {
    /** The page's web view. */
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
    }

    /** Whether the page's web view can go back. */
    public static boolean canGoBack(CustomHybirdActivity activity) {
        return activity.webView != null && activity.webView.canGoBack();
    }
}
