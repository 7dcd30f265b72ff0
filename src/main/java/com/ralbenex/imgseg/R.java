package com.ralbenex.imgseg;

public final class R {

    private R() {
    }
}
