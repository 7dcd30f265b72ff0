package com.ralbenex.glesproc;

public final class R {

    private R() {
    }
}
