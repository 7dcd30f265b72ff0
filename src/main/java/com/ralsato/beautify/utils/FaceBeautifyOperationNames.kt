/*
 * Read-only extension properties that give each FaceBeautifyOperation member a name without its m
 * or s prefix. Every getter reads the member again on each access and holds no value of its own,
 * so the values are always current.
 */
package com.ralsato.beautify.utils

import app.operation.FaceBeautifyOperation

// The names FaceBeautyManager reads for FaceBeautifyOperation's fields
internal val FaceBeautifyOperation.faceThree get() = mFaceThree
/**
 * The cheek values are four separate members, and each one keeps its own getter.
 */
internal val FaceBeautifyOperation.cheekV get() = mCheekV
internal val FaceBeautifyOperation.cheekNarrow get() = mCheekNarrow
internal val FaceBeautifyOperation.cheekSmall get() = mCheekSmall
internal val FaceBeautifyOperation.cheekThinning get() = mCheekThinning
internal val FaceBeautifyOperation.intensityForehead get() = mIntensityForehead
internal val FaceBeautifyOperation.intensityChin get() = mIntensityChin
internal val FaceBeautifyOperation.intensityCheekbones get() = mIntensityCheekbones
internal val FaceBeautifyOperation.intensityLowerJaw get() = mIntensityLowerJaw
internal val FaceBeautifyOperation.eyeEnlarging get() = mEyeEnlarging
/**
 * The micro values come from s-prefixed members but are read through an instance just like the
 * m-prefixed ones.
 */
internal val FaceBeautifyOperation.microCanthus get() = sMicroCanthus
internal val FaceBeautifyOperation.microEyeSpace get() = sMicroEyeSpace
internal val FaceBeautifyOperation.microEyeRotate get() = sMicroEyeRotate
internal val FaceBeautifyOperation.eyeBright get() = mEyeBright
internal val FaceBeautifyOperation.microLongNose get() = sMicroLongNose
internal val FaceBeautifyOperation.intensityNose get() = mIntensityNose
internal val FaceBeautifyOperation.microPhiltrum get() = sMicroPhiltrum
internal val FaceBeautifyOperation.intensityMouth get() = mIntensityMouth
internal val FaceBeautifyOperation.microSmile get() = sMicroSmile
/**
 * All of these are internal, so only code in this module sees the short names.
 */
internal val FaceBeautifyOperation.toothWhiten get() = mToothWhiten
