// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.MessageRequestCreateUnifiedOrder, part of the
// Xiaomi game-center SDK (vendor) that no registry serves. The order server is not rebuilt and never
// called: no order is made (an empty reply, which the cashier reports as a failure).
package com.xiaomi.gamecenter.appjoint.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

public class MessageRequestCreateUnifiedOrder {
    public MessageRequestCreateUnifiedOrder(Context context, String appId, String appKey, MiBuyInfo buyInfo) { }

    public String request(String[] paymentTypes) { return null; }
}
