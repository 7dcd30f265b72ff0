/*
 * Declares the single callback hook through which a pay-channel context is attached.
 */
package com.ralsato.account.v2.mem.data.pay;

import v6.u2cf;

public interface ChannelPayHandler {

    void setLoadListener(@u2cf ChannelPayContext listener);

}
