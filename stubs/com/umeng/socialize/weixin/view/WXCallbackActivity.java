// Stands in for the Umeng share SDK's WeChat callback activity (com.umeng.umsdk share, not served):
// no WeChat SDK is linked, so there is no callback to hand on and the screen just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
