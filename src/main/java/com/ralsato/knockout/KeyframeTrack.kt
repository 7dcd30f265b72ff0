/*
 * Maps one progress value onto a chain of SteppedValue segments, one for each adjacent keyframe
 * pair, all sharing the track's range. setProgress picks the segment and passes it the fraction
 * reached inside that segment. computeCurrentValue then reads the value of whichever segment the
 * last setProgress call chose.
 */
package com.ralsato.knockout

import kotlin.math.floor

class KeyframeTrack(val range: IntRange, vararg keyframes: Int) {
    private var stepSize = 0f
    private var progress = 0f
    var segmentIndex = 0
    private var currentValue = 0
    private var segmentCount = 0
    private val segments = ArrayList<SteppedValue>()

    init {
        val keyframeCount = keyframes.size
        if (keyframeCount != 0) {
            var lastKeyframe = keyframes[0]
            for (i in 1 until keyframes.size) {
                val keyframe = keyframes[i]
                addSegment(lastKeyframe, keyframe)
                lastKeyframe = keyframe
            }
        }
        // Needs at least two keyframes, because setProgress indexes the segment list.
        setProgress(0f)
    }

    fun addSegment(start: Int, end: Int) {
        segments.add(SteppedValue(start, end, range))
    }

    fun getProgress(): Float = progress

    fun getSegmentCount(): Int {
        segmentCount = segments.size
        return segmentCount
    }

    fun computeStepSize(): Float {
        stepSize = 1f / getSegmentCount()
        return stepSize
    }

    fun computeCurrentValue(): Int {
        currentValue = segments[segmentIndex].getValue()
        return currentValue
    }

    fun setCurrentValue(value: Int) {
        currentValue = value
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // With three keyframes there are two segments and the step is 0.5, so progress 0.75
        // selects segment 1 and passes (0.75 - 0.5) / 0.5 = 0.5 to it.
        segmentIndex = floor(progress / computeStepSize()).toInt()
        // Progress 1.0 gives index 2; clamping keeps it on segment 1 with a fraction of 1.
        if (segmentIndex >= segments.size - 1) {
            segmentIndex = segments.size - 1
        }
        segments[segmentIndex].setPercentage((progress - segmentIndex * computeStepSize()) / computeStepSize())
    }
}
