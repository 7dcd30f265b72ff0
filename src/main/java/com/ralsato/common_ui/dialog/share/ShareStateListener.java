/*
 * Four callbacks for the start and the outcomes of sharing, each receiving the ShareItem involved.
 */
package com.ralsato.common_ui.dialog.share;

import v6.u5d9;

public interface ShareStateListener {
    void onStart(@u5d9 ShareItem item);
    void onError(@u5d9 ShareItem item, @u5d9 Throwable error);
    void onSuccess(@u5d9 ShareItem item);
    void onCancel(@u5d9 ShareItem item);
}
