// Stand-in for com.daasuu.epf.filter.GlFilter of ExoPlayerFilter (JitPack only, served by no
// registry): the base of a frame filter, with the members that the project's filters override.
package com.daasuu.epf.filter;

public class GlFilter {

    public void setup() {
    }

    public void setFrameSize(int width, int height) {
    }

    public void release() {
    }
}
