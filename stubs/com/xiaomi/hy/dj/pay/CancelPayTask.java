// Stand-in for com.xiaomi.hy.dj.pay.CancelPayTask, part of the Xiaomi HyDJ pay library (vendor)
// that no registry serves: cancelling an order needs no server call here, as no order is ever paid.
package com.xiaomi.hy.dj.pay;

import android.content.Context;

import com.xiaomi.hy.dj.model.AppInfo;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public class CancelPayTask {
    public CancelPayTask(Context context, OrderPurchase purchase, AppInfo appInfo, String extra) { }
}
