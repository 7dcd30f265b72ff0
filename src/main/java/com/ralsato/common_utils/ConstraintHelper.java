package com.ralsato.common_utils;

import android.transition.TransitionManager;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Wraps a ConstraintLayout with two sets. workingSet is recloned from the live layout on each
 * createBuilder; targetSet is cloned once at construction.
 */
public class ConstraintHelper {
  /**
   * Edited through the builder and reset by each createBuilder, so edits not applied before the
   * next call are lost.
   */
  public final ConstraintSet workingSet = new ConstraintSet();
  public final ConstraintLayout layout;
  public ConstraintBuilder builder;
  /**
   * Snapshot of the layout at construction. apply() restores it unless it has been modified since.
   */
  public final ConstraintSet targetSet = new ConstraintSet();

  /**
   * An inner class, so every edit writes to the owning helper's workingSet. The same instance is
   * returned from each createBuilder call.
   */
  public class ConstraintBuilder {
    public ConstraintBuilder alignBottomToBottom(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.BOTTOM, targetViewId, ConstraintSet.BOTTOM);
      return this;
    }

    public ConstraintBuilder bottomToTop(
        @IdRes int sourceViewIdId,
        @IdRes int targetViewId) {
      workingSet.connect(sourceViewIdId, ConstraintSet.BOTTOM, targetViewId, ConstraintSet.TOP);
      return this;
    }

    public ConstraintBuilder alignLeftToLeft(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.LEFT, targetViewId, ConstraintSet.LEFT);
      return this;
    }

    public ConstraintBuilder leftToRight(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.LEFT, targetViewId, ConstraintSet.RIGHT);
      return this;
    }

    public ConstraintBuilder rightToLeft(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.RIGHT, targetViewId, ConstraintSet.LEFT);
      return this;
    }

    public ConstraintBuilder alignRightToRight(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.RIGHT, targetViewId, ConstraintSet.RIGHT);
      return this;
    }

    public ConstraintBuilder topToBottom(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.TOP, targetViewId, ConstraintSet.BOTTOM);
      return this;
    }

    public ConstraintBuilder alignTopToTop(@IdRes int sourceViewId, @IdRes int targetViewId) {
      workingSet.connect(sourceViewId, ConstraintSet.TOP, targetViewId, ConstraintSet.TOP);
      return this;
    }

    /**
     * Clear a constraint
     *
     * @param sourceViewId ID of the view
     * @param anchor the side whose constraint is cleared
     */
    public ConstraintBuilder clearConstraint(int sourceViewId,
        int anchor) {
      // anchor is a ConstraintSet side constant such as TOP or LEFT.
      workingSet.clear(sourceViewId, anchor);
      return this;
    }

    /**
     * Clear the constraints of a view
     *
     * @param sourceViewIds The IDs of the views to be cleared
     */
    public ConstraintBuilder clearConstraints(@IdRes int... sourceViewIds) {
      for (@IdRes int sourceViewId : sourceViewIds) {
        workingSet.clear(sourceViewId);
      }
      return this;
    }

    /**
     * Apply the working set to the layout
     */
    public void apply() {
      // Writes to the live layout. After startBuilder, the change animates only if it is applied
      // before the next layout pass.
      workingSet.applyTo(layout);
    }

    /**
     * Set the height of a view
     *
     * @param sourceViewId ID of the view to be set
     * @param height The height
     */
    public ConstraintBuilder setHeight(@IdRes int sourceViewId, int height) {
      // height is in pixels or a ConstraintSet size constant such as WRAP_CONTENT or
      // MATCH_CONSTRAINT.
      workingSet.constrainHeight(sourceViewId, height);
      return this;
    }

    /**
     * Set all margins of a view
     */
    public ConstraintBuilder setMargins(
        @IdRes int sourceViewId,
        int leftMargin,
        int topMargin,
        int rightMargin,
        int bottomMargin) {
      // Margins are in pixels and only take effect on sides that have a constraint.
      setLeftMargin(sourceViewId, leftMargin);
      setTopMargin(sourceViewId, topMargin);
      setRightMargin(sourceViewId, rightMargin);
      setBottomMargin(sourceViewId, bottomMargin);
      return this;
    }

    /**
     * Set the bottom margin of a view
     */
    public ConstraintBuilder setBottomMargin(@IdRes int sourceViewId, int bottomMargin) {
      workingSet.setMargin(sourceViewId, ConstraintSet.BOTTOM, bottomMargin);
      return this;
    }

    /**
     * Set the left margin of a view
     */
    public ConstraintBuilder setLeftMargin(@IdRes int sourceViewId, int leftMargin) {
      workingSet.setMargin(sourceViewId, ConstraintSet.LEFT, leftMargin);
      return this;
    }

    /**
     * Set the right margin of a view
     */
    public ConstraintBuilder setRightMargin(@IdRes int sourceViewId, int rightMargin) {
      workingSet.setMargin(sourceViewId, ConstraintSet.RIGHT, rightMargin);
      return this;
    }

    /**
     * Set the top margin of a view
     */
    public ConstraintBuilder setTopMargin(@IdRes int sourceViewId, int topMargin) {
      workingSet.setMargin(sourceViewId, ConstraintSet.TOP, topMargin);
      return this;
    }

    /**
     * Set the width of a view
     *
     * @param sourceViewId ID of the view to be set
     * @param width The width
     */
    public ConstraintBuilder setWidth(@IdRes int sourceViewId, int width) {
      workingSet.constrainWidth(sourceViewId, width);
      return this;
    }
  }

  public ConstraintHelper(ConstraintLayout layout) {
    this.layout = layout;
    targetSet.clone(layout);
  }

  /**
   * 开始之前调用 {@link TransitionManager#beginDelayedTransition}
   */
  public ConstraintBuilder createBuilder() {
    // The lock is on the class, so it is shared by every helper instance. It only guards the lazy
    // creation.
    synchronized (ConstraintBuilder.class) {
      if (builder == null) {
        builder = new ConstraintBuilder();
      }
    }
    // Recloned on every call so each builder session starts from the layout's current state.
    workingSet.clone(layout);
    return builder;
  }

  /**
   * 会调用{@link TransitionManager#beginDelayedTransition}
   */
  public ConstraintBuilder startBuilder() {
    // Must run before the builder's changes are applied so the transition captures the start
    // state.
    TransitionManager.beginDelayedTransition(layout);
    return createBuilder();
  }

  /**
   * Restores targetSet without animation; applyWithTransition animates the same change.
   */
  public void apply() {
    targetSet.applyTo(layout);
  }

  public void applyWithTransition() {
    TransitionManager.beginDelayedTransition(layout);
    targetSet.applyTo(layout);
  }
}
