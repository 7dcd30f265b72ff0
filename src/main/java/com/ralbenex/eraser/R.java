package com.ralbenex.eraser;

public final class R {

    private R() {
    }
}
