package com.ralbenex.models.segmentation;

public final class R {

    private R() {
    }
}
