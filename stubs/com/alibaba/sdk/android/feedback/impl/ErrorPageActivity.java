// Stand-in for the Aliyun feedback SDK (not served by any registry): the page that shows an error
// message (the "errorMsg" extra).
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;

public class ErrorPageActivity extends Activity {
}
