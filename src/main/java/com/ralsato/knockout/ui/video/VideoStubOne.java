/*
 * Class with one static method whose body does nothing.
 */
package com.ralsato.knockout.ui.video;

public final class VideoStubOne {
    public static void stub() {
    }
}
