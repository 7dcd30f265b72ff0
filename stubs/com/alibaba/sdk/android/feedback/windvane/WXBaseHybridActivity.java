// Stand-in for the Aliyun feedback SDK (not served by any registry): the base activity of its web pages.
package com.alibaba.sdk.android.feedback.windvane;

import android.app.Activity;

public class WXBaseHybridActivity extends Activity {
}
