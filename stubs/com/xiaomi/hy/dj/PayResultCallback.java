// Stand-in for the result callback of the Xiaomi HyDJ pay library (vendor) that no registry serves:
// how an Alipay or WeChat payment ended.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onPayResult(int code, String message);
}
