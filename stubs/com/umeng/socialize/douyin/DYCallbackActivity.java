// Stands in for the Umeng share SDK's Douyin callback activity (com.umeng.umsdk share, not served):
// no Douyin SDK is linked, so there is no callback to hand on and the screen just closes.
package com.umeng.socialize.douyin;

import android.app.Activity;
import android.os.Bundle;

public class DYCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
