package com.ralbenex.editvideo.net;

import io.reactivex.rxjava3.functions.Consumer;

/** Hands a download's result on with the list position it was started for. */
public class DownImageConsumer implements Consumer<Boolean> {

    public interface Callback {
        void onResult(int position, boolean isSuccess);
    }

    private final int position;
    private final Callback callback;

    public DownImageConsumer(int position, Callback callback) {
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean success) {
        callback.onResult(position, success);
    }
}
