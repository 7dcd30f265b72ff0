/*
 * Subclasses the library's callback activity without overriding anything, so all handling is
 * inherited.
 */
package com.ralsato.knockout.free.cn.wxapi;

import androidx.compose.runtime.internal.StabilityInferred;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

@StabilityInferred(parameters = 0)
public final class WXEntryActivity extends WXCallbackActivity {
  public static final int STABILITY_PARAMS = 8;
}
