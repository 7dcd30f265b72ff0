// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, served by no registry here): a view
// to highlight, its shape, corner radius, padding and options.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public enum Shape {CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE}

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;
    public final HighlightOptions options;

    public HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }
}
