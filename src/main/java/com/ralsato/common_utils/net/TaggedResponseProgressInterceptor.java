package com.ralsato.common_utils.net;

import okhttp3.Request;

/** Reports progress to the ProgressListener that a request carries as its tag, if any. */
public class TaggedResponseProgressInterceptor extends ResponseProgressInterceptor {
    public TaggedResponseProgressInterceptor() {
        super(null);
    }

    @Override
    protected ProgressListener listenerFor(Request request) {
        return request.tag(ProgressListener.class);
    }
}
