// Stand-in for the Aliyun feedback SDK (not served by any registry): the activity that shows a
// feedback web page (the URL comes in the "URL" extra).
package com.alibaba.sdk.android.feedback.windvane;

import android.os.Bundle;
import android.webkit.WebView;

public class CustomHybirdActivity extends WXBaseHybridActivity {
    /** The page's web view. */
    public WebView יⁱ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        יⁱ = new WebView(this);
        setContentView(יⁱ);
    }

    /** Whether the page's web view can go back. */
    public static boolean ˈ(CustomHybirdActivity activity) {
        return activity.יⁱ != null && activity.יⁱ.canGoBack();
    }
}
