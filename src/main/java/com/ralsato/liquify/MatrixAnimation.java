/*
 * Animation that overwrites the transformation matrix with the held Matrix on every frame, so the
 * view shows that transform whatever the elapsed time.
 */
package com.ralsato.liquify;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MatrixAnimation extends Animation {
  public final Matrix matrix;

  public MatrixAnimation(Matrix matrix){
    this.matrix = matrix;
  }

  @Override public void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    t.getMatrix().set(matrix);
  }
}
