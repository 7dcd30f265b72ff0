// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, served by no registry here): told to
// draw over a highlighted area.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
