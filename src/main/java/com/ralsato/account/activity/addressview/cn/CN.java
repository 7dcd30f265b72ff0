package com.ralsato.account.activity.addressview.cn;

import java.io.Serializable;

/**
 * Serializable, so implementations can be put into Intents or Bundles.
 */
public interface CN extends Serializable {
    /**
     * Chinese text
     *
     * @return String
     */
    String chinese();
}
