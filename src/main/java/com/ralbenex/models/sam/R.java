package com.ralbenex.models.sam;

public final class R {

    private R() {
    }
}
