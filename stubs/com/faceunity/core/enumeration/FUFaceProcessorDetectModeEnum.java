// Stands in for the FaceUnity SDK's face detect mode enumeration.
package com.faceunity.core.enumeration;

public enum FUFaceProcessorDetectModeEnum { IMAGE, VIDEO }
