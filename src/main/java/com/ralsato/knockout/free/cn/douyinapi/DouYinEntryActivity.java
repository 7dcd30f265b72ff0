/*
 * Subclasses the library's callback activity without overriding anything, so all handling is
 * inherited.
 */
package com.ralsato.knockout.free.cn.douyinapi;

import androidx.compose.runtime.internal.StabilityInferred;

import com.umeng.socialize.douyin.DYCallbackActivity;

@StabilityInferred(parameters = 0)
public final class DouYinEntryActivity extends DYCallbackActivity {
  public static final int STABILITY_PARAMS = 8;
}
