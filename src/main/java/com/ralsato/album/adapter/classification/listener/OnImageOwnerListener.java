package com.ralsato.album.adapter.classification.listener;

import v6.u2cf;

public interface OnImageOwnerListener {
    /**
     * Hands over an owner so its image can be fetched later.
     */
    void onImageOwner(@u2cf ImageBeanOwner imageBeanOwner);
}
