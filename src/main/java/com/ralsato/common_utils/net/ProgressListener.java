package com.ralsato.common_utils.net;

/** Told the download progress in percent. */
public interface ProgressListener {
    void onProgress(int progress);
}
